/*
 * Shows message-tab rows held as plain Row objects. The caller fills the rows, updates them in
 * place (find locates one by user id) and notifies the adapter itself, since setList does not.
 * onBindViewHolder turns each Row into text, avatar, badge and online dot, and forwards taps with
 * the bound Row to the listener.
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
import com.galdavex.jwly.utils.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the message tab: a conversation or a friend, with avatar, name, last message, time,
 * unread badge and online dot.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MyHolder> {

    /**
     * Mutable view model for one row. time is in epoch milliseconds, and 0 means no time is shown.
     */
    public static class Row {
        public String userId;
        public String name;
        public String avatar;
        public String content;
        public long time;
        public int unread;
        public boolean online;
    }

    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    public List<Row> list = new ArrayList<>();

    public MessageListAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<Row> list) {
        // A null list becomes an empty one. A given list is stored by reference.
        this.list = list == null ? new ArrayList<>() : list;
    }

    /**
     * The row of this IM user id ("user_<n>"), or null.
     */
    public Row find(String userId) {
        // Linear scan that returns the first match. Every row needs a non-null userId, because
        // equals is called on it.
        for (Row row : list) {
            if (row.userId.equals(userId)) return row;
        }
        return null;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Row row = list.get(position);
        // Falls back to the raw userId when no name is known.
        holder.name.setText(row.name == null ? row.userId : row.name);
        holder.content.setText(row.content == null ? "" : row.content);
        // Only a positive time is formatted, as month-day hour:minute with no year. A new
        // formatter is built on every bind.
        holder.time.setText(row.time > 0 ? new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(row.time)) : "");
        if (row.avatar != null) ImageUtils.setImage(mContext, row.avatar, holder.headImg);
        holder.online.setVisibility(row.online ? View.VISIBLE : View.GONE);
        if (row.unread > 0) {
            holder.dot.setVisibility(View.VISIBLE);
            // Counts above 99 are capped, so 150 unread shows "99".
            holder.dot.setText(row.unread > 99 ? "99" : "" + row.unread);
        } else {
            // INVISIBLE keeps the badge's space so the row layout does not shift, while the online
            // dot uses GONE.
            holder.dot.setVisibility(View.INVISIBLE);
        }
        // The click handler is only installed when a listener exists at bind time, so set the
        // listener before rows are bound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position and Row captured when this holder was bound.
                    mOnItemClickListener.onItemClick(v, position, row);
                }
            });
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView headImg;
        View online;
        TextView name, content, time, dot;

        public MyHolder(View itemView) {
            super(itemView);
            headImg = itemView.findViewById(R.id.headImg);
            online = itemView.findViewById(R.id.online);
            name = itemView.findViewById(R.id.name);
            content = itemView.findViewById(R.id.content);
            time = itemView.findViewById(R.id.time);
            dot = itemView.findViewById(R.id.dot);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Row row);
    }
}
