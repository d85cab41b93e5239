/*
 * Binds coupon rows from a raw list of CouponListBean.DataBean, formatting the amount, name and
 * expiry text for each row. setList only swaps the list, so the caller notifies the adapter
 * afterwards.
 */
package com.galdavex.jwly.ui.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.CouponListBean;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's coupons: amount in yuan, name and expiry.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.MyHolder> {
    /**
     * Every element must be a CouponListBean.DataBean, because binding casts to it.
     */
    public List list = new ArrayList<>();
    private Context mContext;

    public CouponAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null list becomes an empty one, so getItemCount returns 0 instead of failing.
     */
    public void setList(List list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_coupon, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        CouponListBean.DataBean bean = (CouponListBean.DataBean) list.get(position);
        // The amount is shown exactly as the bean returns it, prefixed with the yuan sign.
        holder.amount.setText("￥" + bean.getAmount());
        holder.name.setText(bean.getCouponName());
        // An empty or missing expiration time means the coupon is shown as permanently valid.
        if (StringUtils.isEmpty(bean.getExpirationTime())) {
            holder.time.setText("永久有效");
        } else {
            // Otherwise the time goes through TimeUtils.removeT and follows the "valid until"
            // label.
            holder.time.setText("有效期至：" + TimeUtils.removeT(bean.getExpirationTime()));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView amount;
        TextView name;
        TextView time;

        public MyHolder(View itemView) {
            super(itemView);
            amount = itemView.findViewById(R.id.amount);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
        }
    }
}
