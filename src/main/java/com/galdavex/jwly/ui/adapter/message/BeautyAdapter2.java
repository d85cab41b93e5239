/*
 * Shows BeautyBean entries in item_beauty2 cells as a name and an icon. The cell at index page
 * gets the main text color and the bean's alternate image. setPage and getPage expose the
 * selection. A click moves the selection, redraws only the old and new cells, and then reports the
 * new index.
 */
package com.galdavex.jwly.ui.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.BeautyBean;

import java.util.ArrayList;
import java.util.List;

public class BeautyAdapter2 extends RecyclerView.Adapter<BeautyAdapter2.MyHolder> {

    private OnItemClickListener mOnItemClickListener;

    private Context mContext;

    /**
     * Each element is cast to BeautyBean when bound.
     */
    public List list = new ArrayList<>();

    /**
     * Stores the reference without notifying; null becomes an empty list.
     */
    public void setList(List list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
    }

    public BeautyAdapter2(Context context) {
        this.mContext = context;
    }

    /**
     * Selected index, 0 by default, so the first entry starts out highlighted.
     */
    private int page;

    public void setPage(int page) {
        this.page = page;
        notifyDataSetChanged();
    }


    public int getPage() {
        return page;
    }

    // 创建ViewHolder
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_beauty2, parent, false);
        return new MyHolder(view);
    }


    // 绑定ViewHolder
    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        BeautyBean bean = (BeautyBean) list.get(position);

        holder.name.setText(bean.getName());

        // Both branches set color and image, passing the bean's drawable resource id to
        // setImageResource, so a reused holder does not keep the other state.
        if (page == position) {
            holder.name.setTextColor(mContext.getColor(R.color.main));
            holder.img.setImageResource(bean.getImgMain());
        } else {
            holder.name.setTextColor(mContext.getColor(R.color.white));
            holder.img.setImageResource(bean.getImg());
        }

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the move, the listener receives page, which now equals the clicked
                    // position. For example, clicking cell 2 while 0 was selected rebinds cells 0
                    // and 2 and reports 2.
                    BeautyAdapter2.this.notifyItemChanged(page);
                    page = position;
                    BeautyAdapter2.this.notifyItemChanged(page);
                    mOnItemClickListener.onItemClick(v, page);
                }
            });
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView img;

        public MyHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            img = itemView.findViewById(R.id.img);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onViewRecycled(MyHolder holder) {
        super.onViewRecycled(holder);
    }


    /*
     * 设置接口回调对象
     * @param listener
     * */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        //处理一个RecyclerView item总体点击事件回调
        public void onItemClick(View view, int position);
    }

}
