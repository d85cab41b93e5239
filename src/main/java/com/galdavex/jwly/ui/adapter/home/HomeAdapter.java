/*
 * Turns a list of HomePageListBean.DataBean user records into rows inflated from item_home and
 * reports taps through OnItemClickListener. setList replaces the data and addList extends it.
 * Neither notifies the RecyclerView, so the caller must refresh it. onBindViewHolder fills the
 * cached views of MyHolder from the bean at the bound position. The page value and the bean's
 * friend flag choose how the action button looks. Row and button clicks are wired only when a
 * listener is already set at bind time.
 */
package com.galdavex.jwly.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.HomePageListBean;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyHolder> {

    /**
     * Read during binding, so rows bound before setOnItemClickListener is called get no click
     * handling until they are bound again.
     */
    private OnItemClickListener mOnItemClickListener;

    private Context mContext;

    /**
     * Replaced by reference, so after setList the adapter holds the caller's own list and later
     * edits on either side are shared.
     */
    public List<HomePageListBean.DataBean> list = new ArrayList<>();

    /**
     * A null argument becomes an empty list, so getItemCount returns 0 instead of failing.
     */
    public void setList(List<HomePageListBean.DataBean> list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
    }

    /**
     * Appends to whatever list is stored, which after setList is the caller's list; null is
     * treated as nothing to add.
     */
    public void addList(List<HomePageListBean.DataBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.list.addAll(list);
    }

    public HomeAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Chooses the button mode in onBindViewHolder and defaults to 0. setPage does not notify, so
     * rows already shown keep their old button until they are rebound.
     */
    private int page;

    public void setPage(int page) {
        this.page = page;
    }


    // 创建ViewHolder
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home, parent, false);
        return new MyHolder(view);
    }


    // 绑定ViewHolder
    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        HomePageListBean.DataBean bean = list.get(position);

        if (StringUtils.isEmpty(bean.getRemarks())) {
            holder.name.setText(bean.getUserNick());
        } else {
            holder.name.setText(bean.getRemarks());
        }

        // 年龄｜身高｜职业
        String age = TimeUtils.calculateAge(bean.getUserBirthday()) + "岁";
        // Height and job fall back to "未知" when empty. A height "175" becomes "175cm", so for a
        // calculated age of 25 the details read "25岁｜175cm｜未知".
        String height = "未知";
        if (!StringUtils.isEmpty(bean.getUserHeight())) {
            height = bean.getUserHeight() + "cm";
        }
        String job = "未知";
        if (!StringUtils.isEmpty(bean.getUserJob())) {
            job = bean.getUserJob();
        }
        holder.details.setText(age + "｜" + height + "｜" + job);

        if (bean.getPresenceStatus().equals("0")) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.GONE);
        }

        if (bean.isFace()) {
            holder.zhenren.setVisibility(View.VISIBLE);
        } else {
            holder.zhenren.setVisibility(View.GONE);
        }

        // Both branches set visibility and name color, because the holder is reused and would
        // otherwise keep the previous row's VIP styling.
        if (bean.isVip() && bean.getUserGender().equals("男")) {
            holder.vip.setVisibility(View.VISIBLE);
            holder.name.setTextColor(mContext.getResources().getColor(R.color.vipcolor));
        } else {
            holder.vip.setVisibility(View.GONE);
            holder.name.setTextColor(mContext.getResources().getColor(R.color.black11));
        }

        // The level badge needs gender "男" and a non-null wealth object. A wealth level of 3 is
        // shown as "LV.3".
        if (bean.getUserGender().equals("男") && bean.getUserWealth() != null) {
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setText("LV." + bean.getUserWealth().getLevel());
        } else {
            holder.level.setVisibility(View.GONE);
        }


        // When page is 2, only the icon and text are set. For any other page value, the friend
        // flag picks between two fully styled button variants.
        if (page == 2) {
            holder.icon.setImageResource(R.drawable.ic_boda);
            holder.buttonTv.setText("拨打");
        } else {
            if (bean.isFriend()) {
                holder.button.setBackgroundResource(R.drawable.radius_100_colorff7_colorffd);
                holder.icon.setImageResource(R.drawable.ic_home_sixin);
                holder.buttonTv.setText("私信");
                holder.buttonTv.setTextColor(mContext.getColor(R.color.white));
            } else {
                holder.button.setBackgroundResource(R.drawable.radius_100_line_light_gray);
                holder.icon.setImageResource(R.drawable.ic_home_dashan);
                holder.buttonTv.setText("搭讪");
                holder.buttonTv.setTextColor(mContext.getColor(R.color.black3));
            }
        }

        holder.content.setText(bean.getUserSignature());

        ImageUtils.setImage(mContext, bean.getUserAvatar(), holder.img);

        // New listeners are created on every bind and replace those of the row this recycled
        // holder showed before.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position, bean.getUserId(), bean.isFriend());
                }
            });
            // The row is rebound after the callback, so any change the callback makes to this same
            // bean, such as its friend flag, is redrawn.
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemHello(holder.button, position, bean);
                    HomeAdapter.this.notifyItemChanged(position);
                }
            });

        }
    }

    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView name;
        ImageView shiming;
        ImageView zhenren;
        ImageView vip;
        ImageView icon;
        TextView details;
        TextView content;
        LinearLayout button;
        TextView buttonTv;
        TextView line;
        TextView level;

        public MyHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            shiming = itemView.findViewById(R.id.shiming);
            zhenren = itemView.findViewById(R.id.zhenren);
            vip = itemView.findViewById(R.id.vip);
            icon = itemView.findViewById(R.id.icon);
            details = itemView.findViewById(R.id.details);
            content = itemView.findViewById(R.id.content);
            button = itemView.findViewById(R.id.button);
            buttonTv = itemView.findViewById(R.id.buttonTv);
            line = itemView.findViewById(R.id.line);
            level = itemView.findViewById(R.id.level);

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
     * onItemClick gets the tapped row's user id and friend flag. onItemHello gets the action
     * button view, the position and the whole bean.
     */
    public interface OnItemClickListener {
        //处理一个RecyclerView item总体点击事件回调
        public void onItemClick(View view, int position, String userId, boolean isFriends);

        public void onItemHello(View view, int position, HomePageListBean.DataBean bean);
    }

}
