/*
 * Shows the picture URLs of one post as a grid inside a feed row. The list size decides both the
 * layout each cell is inflated from and the view type, so holders are reused only between lists of
 * the same size band. Taps report the picture index to OnItemClickListener. The owning feed row
 * sets the list, calls notifyDataSetChanged and sets the listener.
 */
package com.galdavex.jwly.ui.adapter.commentary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.MyHolder> {
    public List list = new ArrayList();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;


    public PictureAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A null list becomes empty. Nothing is notified here, so the feed row calls
     * notifyDataSetChanged after setting the list.
     */
    public void setList(List list) {
        if (list == null) {
            list = new ArrayList();
        }
        this.list = list;
    }


    @NonNull
    @Override//这个view就是条目的的item
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The layout is chosen from the list size at inflation time: more than 4 gives
        // item_pictrue1 (3 columns), 2 to 4 gives item_pictrue2, and 1 or 0 gives item_pictrue3.
        // The view type names that layout, so a holder is reused only at a size of its layout.
        if (list.size() > 4) {
            //显示3列
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pictrue1, parent, false);
        } else if (list.size() > 1) {
            //显示2列
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pictrue2, parent, false);
        } else {
            //显示一个
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pictrue3, parent, false);
        }

        return new MyHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        //在这里设置每个子控件
        ImageUtils.setImageS(mContext, (String) list.get(position), holder.img);
        //设置条目监听
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The result depends only on the list size, never on the position. A size of 5 gives type
        // 1 for every cell, 3 gives type 2 and 1 gives type 3.
        return list.size() > 4 ? 1 : list.size() > 1 ? 2 : 3;
    }

    /**
     * 条目被回收的时候该方法会被调用
     */
    @Override
    public void onViewRecycled(@NonNull MyHolder holder) {
        super.onViewRecycled(holder);
    }


    //自定义一个ViewHolder,去拿到我们自己的子控件
    class MyHolder extends RecyclerView.ViewHolder {
        ImageView img;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }

    //条目点击监听接口
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
