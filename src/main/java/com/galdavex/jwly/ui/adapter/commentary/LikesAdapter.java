/*
 * Shows one row per like record in a RecyclerView: the liker's round avatar, nickname, an interval
 * text built from the creation time, and the record's content. Callers replace the data with
 * setList or extend it with addList, and neither one notifies, so a notify call must follow.
 * Binding reads the list by position. When a listener is set, a tap reports the row's current
 * adapter position and the liker's user id.
 */
package com.galdavex.jwly.ui.adapter.commentary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.LikesListBean;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Likes received on the user's moments: who liked, when, and which moment.
 */
public class LikesAdapter extends RecyclerView.Adapter<LikesAdapter.MyHolder> {
    /**
     * Starts empty, so getItemCount is 0 before any data arrives. It is public, so callers can
     * also read or change it directly.
     */
    public List<LikesListBean.DataBean> list = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public LikesAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the given list by reference. Null becomes a fresh empty list, so getItemCount and
     * binding never dereference null.
     */
    public void setList(List<LikesListBean.DataBean> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    /**
     * Appends the next page to the current list and ignores a null page. Because setList keeps the
     * caller's list, this also adds to that same list object.
     */
    public void addList(List<LikesListBean.DataBean> list) {
        if (list != null) {
            this.list.addAll(list);
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_likes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        LikesListBean.DataBean bean = list.get(position);
        ImageUtils.setImageRadius(mContext, bean.getUserAvatar(), holder.headImg, 100);
        holder.name.setText(bean.getUserNick());
        // TimeUtils turns the record's creation time into the text shown in the time field.
        holder.time.setText(TimeUtils.getIntervalDay(bean.getCreatedAt()));
        holder.content.setText(bean.getContent());
        // The click handler is attached only if a listener already exists when the row binds. A
        // listener set later takes effect once rows are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so it follows any moves made since
                    // binding. The user id comes from the bean captured at bind.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition(), bean.getUserId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView headImg;
        TextView name, time, content;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            headImg = itemView.findViewById(R.id.headImg);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, String userId);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
