/*
 * Shows gift cells from a list of GiftListBean.GiftBean entries and tracks one selected cell in
 * page. A tap rebinds the old and new cells so only the new one gets the highlight background,
 * then tells the listener. setPage sets the selection from outside and redraws every cell. getPage
 * lets the dialog read which gift is chosen.
 */
package com.galdavex.jwly.ui.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.GiftListBean;
import com.galdavex.jwly.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift cells (icon, name, price in coins) of the gift dialogs. page is the selected cell, -1 none.
 */
public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.MyHolder> {
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Elements must be GiftListBean.GiftBean, because binding casts each one to that type.
     */
    public List list = new ArrayList<>();
    /**
     * Index of the selected cell. -1 matches no position, so no cell is highlighted.
     */
    private int page = -1;

    public GiftAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Null becomes an empty list. Nothing is notified, so the caller refreshes afterwards.
     */
    public void setList(List list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
    }

    /**
     * Changing the selection from outside redraws every cell, because the old highlighted index is
     * not tracked here.
     */
    public void setPage(int page) {
        this.page = page;
        notifyDataSetChanged();
    }

    public int getPage() {
        return page;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        GiftListBean.GiftBean bean = (GiftListBean.GiftBean) list.get(position);
        holder.name.setText(bean.getName());
        // The price is shown with a fixed currency suffix appended.
        holder.price.setText(bean.getPrice() + "金币");
        ImageUtils.setImage(mContext, bean.getIcon(), holder.img);
        // Background resource 0 removes the highlight. This is needed because a recycled holder
        // may still carry it from another position.
        if (position == page) {
            holder.rootView.setBackgroundResource(R.drawable.radius_5_white_apha_1a);
        } else {
            holder.rootView.setBackgroundResource(0);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with page 2 selected, a tap on cell 5 rebinds cell 2 without the
                // highlight, sets page to 5, then rebinds cell 5 with it. The first rebind is
                // skipped when page is -1, since no cell is highlighted then.
                if (page != -1)
                    notifyItemChanged(page);
                page = position;
                notifyItemChanged(page);
                // The listener is told after the selection is updated, so getPage already returns
                // the tapped position inside the callback.
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        ImageView img;
        TextView name;
        TextView price;

        public MyHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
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
        public void onItemClick(View view, int position);
    }
}
