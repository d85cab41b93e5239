/*
 * Renders recharge packages as rows showing the base gold amount, the price converted by
 * NumberUtils, an optional package tag and a VIP bonus line. One row is highlighted: the index
 * held in page, which starts at 0. setPage can change it from outside, and tapping a row moves it
 * there. The tap also reports the row's price to the listener and redraws the whole list so the
 * old highlight is cleared.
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

import java.util.ArrayList;
import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.MyHolder> {
    public List list = new ArrayList<>();
    //点击事件实例
    private OnItemClickListener mOnItemClickListener;
    /**
     * Index of the highlighted row; with the default of 0 the first package is highlighted until
     * setPage or a click changes it.
     */
    private  int page;
    private Context mContext;
    public RechargeAdapter(Context context) {
        this.mContext=context;
    }

    public void setList(List list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.list = list;
    }

    /**
     * Stores the highlighted index without redrawing, so it takes effect on the next bind or
     * refresh.
     */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //创建view，进行布局的加载
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recharge, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        //将数据与控件绑定
        RechargeListBean.RechargeBean bean = (RechargeListBean.RechargeBean) list.get(position);
        // The empty-string concatenation makes setText receive a String rather than a number.
        holder.goldcoin.setText(bean.getBaseGold()+"" );
        // The price goes through NumberUtils.convertCentsToYuan before it is shown on the button.
        holder.button.setText(NumberUtils.convertCentsToYuan(bean.getPrice()));
        // The row background, bonus text colour and button background are all reset on each bind,
        // so recycled rows lose an old highlight.
        if (position==page){
            holder.rootView.setBackgroundResource(R.drawable.radius_8_line_e28_colorffe_colorffcb);
            holder.content.setTextColor(mContext.getColor(R.color.color_red));
            holder.button.setBackgroundResource(R.drawable.radius_100_colorffcb);

        }else {
            holder.rootView.setBackgroundResource(R.drawable.radius_100_line_colorf3_white);
            holder.content.setTextColor(mContext.getColor(R.color.color_red));
            holder.button.setBackgroundResource(R.drawable.radius_100_white_bg);

        }
        // An empty tag hides the label with INVISIBLE, which keeps its space so rows stay aligned.
        if (!StringUtils.isEmpty(bean.getPackageTag())) {
            holder.mLabel.setText(bean.getPackageTag());
            holder.mLabel.setVisibility(View.VISIBLE);
        }else {
            holder.mLabel.setVisibility(View.INVISIBLE);
        }
        // A non-zero gift amount shows a line such as VIP多送50金币 for 50; zero hides the line but
        // keeps its space.
        if (bean.getGiftGold()!=0){
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText("VIP多送"+bean.getGiftGold()+"金币");
        }else {
            holder.content.setVisibility(View.INVISIBLE);
        }
        //设置点击
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // page is updated before the full redraw, so every row is rebound against the
                    // new index; the listener gets the package's raw price.
                    page=position;
                    mOnItemClickListener.onItemClick(v, position,bean.getPrice());

                    notifyDataSetChanged();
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


        public MyHolder(View itemView) {
            super(itemView);
            mLabel=itemView.findViewById(R.id.mLabel);
            goldcoin=itemView.findViewById(R.id.goldcoin);
            content=itemView.findViewById(R.id.content);
            rootView=itemView.findViewById(R.id.rootView);
            button=itemView.findViewById(R.id.button);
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
