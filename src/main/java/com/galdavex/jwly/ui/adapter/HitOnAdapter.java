/*
 * Binds recommended users from a raw List of HitOnListBean.DataBean into RecyclerView rows, and
 * forwards taps to a listener with the row position and the user id. Callers replace the data with
 * setList and then refresh the view themselves, since setList does not notify the adapter.
 */
package com.galdavex.jwly.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.HitOnListBean;
import com.galdavex.jwly.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of recommended users (avatar and nickname); a tap reports the user id.
 */
public class HitOnAdapter extends RecyclerView.Adapter<HitOnAdapter.MyHolder> {
    /**
     * Public and untyped: every entry must be a HitOnListBean.DataBean, or the cast in
     * onBindViewHolder fails.
     */
    public List list = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public HitOnAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List list) {
        // A null list becomes empty, so getItemCount can always call size().
        if (list == null) {
            list = new ArrayList<>();
        }
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hit_on, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        HitOnListBean.DataBean bean = (HitOnListBean.DataBean) list.get(position);
        holder.name.setText(bean.getUserNick());
        ImageUtils.setImage(mContext, bean.getUserAvatar(), holder.img);
        // The tap handler is attached only if a listener was set before the row was bound; rows
        // bound earlier stay without one until they are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when the row was bound.
                    mOnItemClickListener.onItemClick(v, position, bean.getUserId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;

        public MyHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position, String id);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
