/*
 * Shows report reasons as a list with one selected mark. The index held in selectedPosition gets
 * ic_select_true and every other row gets ic_select_false. A tap records the new index, tells
 * OnItemClickListener and then rebinds all rows so the old mark clears.
 */
package com.galdavex.jwly.ui.adapter.commentary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of report reasons given as strings. selectedPosition holds the selected index.
 */
public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.MyHolder> {
    public List list = new ArrayList();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Starts at 0, so the first reason is marked before any tap.
     */
    private int selectedPosition = 0;


    public ReportAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A null list becomes empty. Nothing is notified, and selectedPosition is not reset.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report, parent, false);
        return new MyHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        //在这里设置每个子控件
        holder.name.setText((String) list.get(position));
        if (selectedPosition == position) {
            holder.select.setImageResource(R.drawable.ic_select_true);
        } else {
            holder.select.setImageResource(R.drawable.ic_select_false);
        }
        //设置条目监听
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is stored before the callback, and the rebind comes after it. A
                    // full rebind is used because the previously marked row also has to be
                    // redrawn.
                    selectedPosition = position;
                    mOnItemClickListener.onItemClick(v, position);
                    notifyDataSetChanged();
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
        return super.getItemViewType(position);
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
        ImageView select;
        TextView name;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            select = itemView.findViewById(R.id.select);
            name = itemView.findViewById(R.id.name);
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
