/*
 * Renders recharge packages as rows with a gold amount, an optional tag, a VIP bonus line and a
 * price button, and keeps no selection state of its own. When a package carries a coupon detail,
 * the button shows the coupon-reduced price in red and a separate line shows the original price.
 * Otherwise the button shows the plain price in black. A tap reports the row position and the
 * package's original price to the listener.
 */
package com.galdavex.jwly.ui.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.RechargeListBean;
import com.galdavex.jwly.utils.NumberUtils;
import com.galdavex.jwly.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RechargeAdapter2 extends RecyclerView.Adapter<RechargeAdapter2.MyHolder> {
    public List list = new ArrayList<>();
    //点击事件实例
    private OnItemClickListener mOnItemClickListener;
  private Context mContext;
    public RechargeAdapter2(Context context) {
        this.mContext=context;
    }

    public void setList(List list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //创建view，进行布局的加载
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recharge2, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        //将数据与控件绑定
        RechargeListBean.RechargeBean bean = (RechargeListBean.RechargeBean) list.get(position);
        // The gold amount gets the 金币 suffix, so 100 becomes 100金币.
        holder.goldcoin.setText(bean.getBaseGold() + "金币");
        if (!StringUtils.isEmpty(bean.getPackageTag())) {
            holder.mLabel.setText(bean.getPackageTag());
            holder.mLabel.setVisibility(View.VISIBLE);
        } else {
            // Hiding the tag with INVISIBLE keeps its space in the row.
            holder.mLabel.setVisibility(View.INVISIBLE);
        }
        if (bean.getGiftGold() != 0) {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText("VIP多送" + bean.getGiftGold() + "金币");
        } else {
            // Unlike the tag, a zero gift amount removes the bonus line with GONE, so it takes no
            // space.
            holder.content.setVisibility(View.GONE);
        }
        // A non-null coupon detail switches the row to the discounted layout; the price line is
        // set visible or gone on every bind, so recycled rows match their own package.
        if (bean.getDetailDO() != null) {
            holder.price.setVisibility(View.VISIBLE);
            //券后价格：原价（分）减去优惠金额（元转分）
            BigDecimal price = new BigDecimal(bean.getPrice());
           // The coupon amount is multiplied by 100 to match the price's unit before subtracting.
           BigDecimal  couponAmount = new BigDecimal(bean.getDetailDO().getAmount()*100);

            // The difference is turned into text and parsed back by Integer.valueOf, so it has to
            // be a whole number. Example: a price of 1800 and a coupon amount of 5 give 1800 − 500
            // = 1300, which convertCentsToYuan2 formats after the 券后:￥ prefix.
            holder.button.setText("券后:￥" + NumberUtils.convertCentsToYuan2(Integer.valueOf(""+price.subtract(couponAmount )).intValue()));
            holder.button.setTextColor(mContext.getResources().getColor(R.color.red));
            // The original price uses the same converter, with a 原价: prefix and a 元 suffix.
            holder.price.setText("原价:" + NumberUtils.convertCentsToYuan2(bean.getPrice()) + "元");
        } else {
            holder.price.setVisibility(View.GONE);
            // Without a coupon the plain price is shown and the colour is reset to black, undoing
            // the red that a recycled coupon row may have set.
            holder.button.setText("￥" + NumberUtils.convertCentsToYuan2(bean.getPrice()));
            holder.button.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        //设置点击
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the original price even when a coupon price is shown on the button.
                    mOnItemClickListener.onItemClick(v, position, bean.getPrice());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        //返回数据个数
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        //获取在指定位置视图的类型
        return super.getItemViewType(position);
    }

    @Override
    public void onViewRecycled(@androidx.annotation.NonNull MyHolder holder) {
        //视图被回收时触发
        super.onViewRecycled(holder);
    }

    class MyHolder extends RecyclerView.ViewHolder {
       LinearLayout rootView;
        TextView mLabel;
        TextView goldcoin;
        TextView content;
        TextView button;
        TextView price;


        public MyHolder(View itemView) {
            super(itemView);
            mLabel=itemView.findViewById(R.id.mLabel);
            goldcoin=itemView.findViewById(R.id.goldcoin);
            content=itemView.findViewById(R.id.content);
            rootView=itemView.findViewById(R.id.rootView);
            button=itemView.findViewById(R.id.button);
            price=itemView.findViewById(R.id.price);
        }
    }

    //item单   整体点击事件
    public interface OnItemClickListener {
        public void onItemClick(View view, int position,int price);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
