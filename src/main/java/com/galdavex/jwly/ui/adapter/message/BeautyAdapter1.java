/*
 * Lists plain strings in item_beauty1 cells with one selected cell, whose index is page and whose
 * text gets the radius_4_main background. setPage changes the selection and redraws all cells. A
 * click redraws only the old and new cells and then reports the clicked position.
 */
package com.galdavex.jwly.ui.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;

import java.util.ArrayList;
import java.util.List;

public class BeautyAdapter1 extends RecyclerView.Adapter<BeautyAdapter1.MyHolder> {

    private OnItemClickListener mOnItemClickListener;

    private Context mContext;

    /**
     * Each element is cast to String when bound, so any other element type fails at that point.
     */
    public List list = new ArrayList<>();

    /**
     * Keeps the given list by reference without notifying; null becomes an empty list.
     */
    public void setList(List list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
    }

    public BeautyAdapter1(Context context) {
        this.mContext = context;
    }

    /**
     * Starts at 0, so the first string is highlighted until another one is chosen.
     */
    private int page;

    public void setPage(int page) {
        this.page = page;
        notifyDataSetChanged();
    }

    // 创建ViewHolder
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_beauty1, parent, false);
        return new MyHolder(view);
    }


    // 绑定ViewHolder
    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        String str = (String) list.get(position);

        holder.txt.setText(str);

        // Clearing the background on unselected cells stops a recycled holder from keeping an old
        // highlight.
        if (position == page) {
            holder.txt.setBackgroundResource(R.drawable.radius_4_main);
        } else {
            holder.txt.setBackgroundResource(0);
        }

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the old and new positions are rebound after page changes, so the
                    // highlight moves from one cell to the other. The listener runs after this
                    // visual update.
                    BeautyAdapter1.this.notifyItemChanged(page);
                    page = position;
                    BeautyAdapter1.this.notifyItemChanged(page);

                    mOnItemClickListener.onItemClick(v, position);

                }
            });
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView txt;

        public MyHolder(View itemView) {
            super(itemView);
            txt = itemView.findViewById(R.id.txt);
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
