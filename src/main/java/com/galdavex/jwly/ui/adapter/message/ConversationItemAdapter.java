/*
 * Shows a list of strings in item_item_text rows and hands the tapped row's text back through
 * OnItemClickListener. setList replaces the data by reference and addList appends to it. Neither
 * notifies the RecyclerView, so the caller must refresh it after either call.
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

public class ConversationItemAdapter extends RecyclerView.Adapter<ConversationItemAdapter.MyHolder> {

    private OnItemClickListener mOnItemClickListener;

    private Context mContext;

    /**
     * Each element is cast to String in onBindViewHolder, so any other element type fails at bind
     * time.
     */
    public List list = new ArrayList<>();

    public void setList(List list) {
        // Null becomes an empty list, giving zero rows.
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
    }

    /**
     * Appends to the stored list, which after setList is the caller's own; null adds nothing.
     */
    public void addList(List list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.list.addAll(list);
    }

    public ConversationItemAdapter(Context context) {
        this.mContext = context;
    }


    // 创建ViewHolder
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_item_text, parent, false);
        return new MyHolder(view);
    }


    // 绑定ViewHolder
    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        String bean = (String) list.get(position);
        holder.text.setText(bean);

        // The click handler is attached only if a listener exists when the row binds. It captures
        // this row's string, so the callback needs no lookup.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position, bean);
                }
            });
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView text;

        public MyHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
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

    /**
     * onItemClick receives the row view, its position and its text.
     */
    public interface OnItemClickListener {
        //处理一个RecyclerView item总体点击事件回调
        public void onItemClick(View view, int position,String bean);
    }

}
