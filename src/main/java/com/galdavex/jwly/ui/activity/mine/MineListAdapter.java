/*
 * Adapts Row objects into a single list layout for several Mine screens. Callers convert their own
 * data into Rows and pass each page to showPage, which fills the list and updates the refresh
 * layout and the empty view in one call. A null Row field hides its view: avatar, second line or
 * action button. Taps on the row and on its action button reach the caller through one listener
 * together with the Row. The listener is attached only to rows bound after setOnItemClickListener
 * has been called.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.utils.ImageUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the Mine-tab lists (fans/follows/friends, block list, invitations, greetings): optional
 * avatar, title, second line, right text and an optional action button.
 */
public class MineListAdapter extends RecyclerView.Adapter<MineListAdapter.MyHolder> {

    public static class Row {
        /**
         * id and url are not shown in any view; they reach the caller through the Row passed to
         * the click callbacks.
         */
        public String id;
        public String avatar;
        public String title;
        public String sub;
        public String right;
        public String action;
        public String url;
    }

    /**
     * Callers read this list directly, for example for its size; setList stores the list it is
     * given rather than copying it.
     */
    public List<Row> list = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public MineListAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<Row> list) {
        // A null page becomes an empty list, so getItemCount and onBindViewHolder always have a
        // list to read.
        this.list = list == null ? new ArrayList<>() : list;
    }

    public void addList(List<Row> addlist) {
        // A null page is ignored and the current rows stay.
        if (addlist != null) list.addAll(addlist);
    }

    /**
     * Shows one page of a paged list: page 1 replaces the rows, a later one adds to them; paging
     * stops once all of total are shown, and empty shows while there are no rows.
     */
    public void showPage(List<Row> rows, int pageNo, int total, SmartRefreshLayout refreshLayout, View empty) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (pageNo == 1) {
            setList(rows);
        } else {
            addList(rows);
        }
        notifyDataSetChanged();
        // Example: total 30 with pages of 20 leaves load-more on after page 1 and turns it off
        // once page 2 brings the list to 30.
        refreshLayout.setEnableLoadMore(list.size() < total);
        empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Row row = list.get(position);
        // A null avatar hides the image; otherwise it is loaded through ImageUtils.
        holder.headImg.setVisibility(row.avatar == null ? View.GONE : View.VISIBLE);
        if (row.avatar != null) ImageUtils.setImage(mContext, row.avatar, holder.headImg);
        holder.title.setText(row.title == null ? "" : row.title);
        holder.sub.setVisibility(row.sub == null ? View.GONE : View.VISIBLE);
        // A null sub is already hidden by the line above, so its text does not matter.
        holder.sub.setText(row.sub);
        holder.right.setText(row.right == null ? "" : row.right);
        holder.action.setVisibility(row.action == null ? View.GONE : View.VISIBLE);
        holder.action.setText(row.action);
        // Without a listener at bind time, the row and the button get no click handlers.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Row captured at bind time is passed back, so the caller sees the same
                    // object as the list entry.
                    mOnItemClickListener.onItemClick(v, position, row);
                }
            });
            holder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onAction(v, position, row);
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
        TextView title, sub, right, action;

        public MyHolder(View itemView) {
            super(itemView);
            headImg = itemView.findViewById(R.id.headImg);
            title = itemView.findViewById(R.id.title);
            sub = itemView.findViewById(R.id.sub);
            right = itemView.findViewById(R.id.right);
            action = itemView.findViewById(R.id.action);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Row row);

        void onAction(View view, int position, Row row);
    }
}
