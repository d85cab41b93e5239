/*
 * Binds users from a raw List of UserInfoBean.DataBean into RecyclerView rows showing avatar,
 * nickname and age, and forwards taps with the row position and the user id. setList replaces the
 * data without notifying the adapter, so the caller refreshes the view afterwards.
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
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of recommended users (avatar, nickname, age); a tap reports the user id.
 */
public class RecommendGirlAdapter extends RecyclerView.Adapter<RecommendGirlAdapter.MyHolder> {
    /**
     * Every entry must be a UserInfoBean.DataBean; anything else fails the cast when its row is
     * bound.
     */
    public List list = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public RecommendGirlAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List list) {
        // Null becomes an empty list, so getItemCount never sees null.
        if (list == null) {
            list = new ArrayList<>();
        }
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recommend_girl, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        UserInfoBean.DataBean bean = (UserInfoBean.DataBean) list.get(position);
        holder.name.setText(bean.getUserNick());
        // The age is computed from the birthday by TimeUtils.calculateAge and shown with the 岁
        // suffix, so an age of 23 shows as "23岁".
        holder.year.setText(TimeUtils.calculateAge(bean.getUserBirthday()) + "岁");
        ImageUtils.setImage(mContext, bean.getUserAvatar(), holder.img);
        // The tap handler is attached only if a listener was set before the row was bound; rows
        // bound earlier get one only when they are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
        TextView year;

        public MyHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            year = itemView.findViewById(R.id.year);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position, String id);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
