/*
 * Fills item_home2 rows from the same user beans as HomeAdapter but shows fewer fields: name or
 * remark, age, a presence line, the signature, a friend-dependent action button and an animated or
 * still picture. Data enters through setList or addList, which send no change notification. Taps
 * leave through OnItemClickListener, which is wired only if a listener is set before the row
 * binds. There is no page mode here; the friend flag alone picks the button style.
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

/**
 * Same row model as HomeAdapter, but uses item_home2. setList and addList take untyped lists:
 * every element must be a HomePageListBean.DataBean, or binding throws ClassCastException.
 */
public class HomeAdapter2 extends RecyclerView.Adapter<HomeAdapter2.MyHolder> {

    private OnItemClickListener mOnItemClickListener;

    private Context mContext;

    /**
     * After setList this is the caller's own list, so edits made on either side are visible to the
     * adapter.
     */
    public List<HomePageListBean.DataBean> list = new ArrayList<>();

    /**
     * Null gives an empty list and a zero item count.
     */
    public void setList(List list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
    }

    /**
     * Adds to the stored list, which after setList is the caller's own list; null adds nothing.
     */
    public void addList(List list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.list.addAll(list);
    }

    public HomeAdapter2(Context context) {
        this.mContext = context;
    }


    // 创建ViewHolder
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home2, parent, false);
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

        // 年龄
        String age = TimeUtils.calculateAge(bean.getUserBirthday()) + "岁";
        // Only the age goes into details here, for example "25岁" for a calculated age of 25.
        holder.details.setText(age);

        // Only a presence status equal to "0" shows the line container; any other value hides it.
        if (bean.getPresenceStatus().equals("0")) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.GONE);
        }

        // An empty signature is replaced with the "暂无内容" placeholder rather than left blank.
        holder.content.setText(StringUtils.isEmpty(bean.getUserSignature()) ? "暂无内容" : bean.getUserSignature());

        // Both branches set background, icon, text and color, so a recycled holder does not keep
        // the other style.
        if (bean.isFriend()) {
            holder.button.setBackgroundResource(R.drawable.radius_100_colorff7_colorffd);
            holder.icon.setImageResource(R.drawable.ic_home_sixin);
            holder.buttonTv.setText("私信");
            holder.buttonTv.setTextColor(mContext.getColor(R.color.white));
        } else {
            holder.button.setBackgroundResource(R.drawable.radius_100_white_bg);
            holder.icon.setImageResource(R.drawable.ic_home_dashan);
            holder.buttonTv.setText("搭讪");
            holder.buttonTv.setTextColor(mContext.getColor(R.color.black3));
        }

        // A non-empty GIF address is preferred. The static avatar is loaded only when it is empty.
        if (!StringUtils.isEmpty(bean.getUserGif())) {
            ImageUtils.setImageGif(mContext, bean.getUserGif(), holder.img);
        } else {
            ImageUtils.setImage(mContext, bean.getUserAvatar(), holder.img);
        }

        // Listeners are rebuilt on each bind, so they capture this row's bean and position.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position, bean.getUserId(), bean.isFriend());
                }
            });
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebinding after the callback redraws the button from the bean, so a friend
                    // flag changed by the callback shows at once.
                    mOnItemClickListener.onItemHello(holder.button, position, bean);
                    HomeAdapter2.this.notifyItemChanged(position);
                }
            });

        }
    }

    /**
     * Caches the eight child views of item_home2 once per inflated row.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView name;
        ImageView icon;
        TextView details;
        TextView content;
        LinearLayout button;
        TextView buttonTv;
        LinearLayout line;

        public MyHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            icon = itemView.findViewById(R.id.icon);
            details = itemView.findViewById(R.id.details);
            content = itemView.findViewById(R.id.content);
            button = itemView.findViewById(R.id.button);
            buttonTv = itemView.findViewById(R.id.buttonTv);
            line = itemView.findViewById(R.id.line);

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


    /*
     * 设置接口回调对象
     * @param listener
     * */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Offers the same two callbacks as HomeAdapter's listener: a row tap with user id and friend
     * flag, and an action-button tap with the whole bean.
     */
    public interface OnItemClickListener {
        //处理一个RecyclerView item总体点击事件回调
        public void onItemClick(View view, int position, String userId, boolean isFriends);

        public void onItemHello(View view, int position, HomePageListBean.DataBean bean);
    }


    public void setPlay() {

    }

    public void setPuase() {


    }


}
