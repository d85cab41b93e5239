/*
 * Binds a list of visitor records into rows, inflating item_look_mine for each. Each row shows the
 * avatar, nickname, visit count, last visit time and two badge icons. The caller fills the list
 * through setList or addList and then refreshes the views. onBindViewHolder reads the signed-in
 * user's data from MyApp to decide, row by row, whether the visitor is shown blurred and
 * unclickable or in full with a click callback. The look flag lifts that restriction, and the
 * click listener has to be set before rows are bound for their clicks to be wired.
 */
package com.galdavex.jwly.ui.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.ViewersGroupedListBean;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class LookMineAdapter extends RecyclerView.Adapter<LookMineAdapter.MyHolder> {
    /**
     * Raw list holding ViewersGroupedListBean.DataBean items; onBindViewHolder casts each element
     * to that type, so any other element type fails when its row is bound.
     */
    public List list = new ArrayList<>();
    //点击事件实例
    private OnItemClickListener mOnItemClickListener;
    private int page;
    private Context mContext;
    /**
     * When true, the blurred, unclickable row is skipped even for a non-VIP male user.
     */
    private boolean look;

    public LookMineAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the given list by reference and replaces null with an empty list, so getItemCount
     * never sees null; it does not refresh the views, so the caller has to do that.
     */
    public void setList(List list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.list = list;
    }

    /**
     * Appends to the list currently held, which is the same object passed to setList, and treats
     * null as nothing to add; no refresh is triggered here.
     */
    public void addList(List addlist) {
        if (addlist == null) {
            addlist = new ArrayList<>();
        }
        list.addAll(addlist);
    }

    /**
     * Stores the page number and redraws every row; binding itself does not read it.
     */
    public void setPage(int page) {
        this.page = page;
        notifyDataSetChanged();
    }

    public void setLook(boolean look) {
        this.look = look;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //创建view，进行布局的加载
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_look_mine, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        //将数据与控件绑定
        ViewersGroupedListBean.DataBean bean = (ViewersGroupedListBean.DataBean) list.get(position);
        // TimeUtils.removeT cleans the raw visit time before getDayTime formats it, and the result
        // follows the 最后访问： prefix.
        holder.time.setText("最后访问：" + TimeUtils.getDayTime(TimeUtils.removeT(bean.getVisitTime())));
        // Both badges are set visible or gone on every bind, so a recycled row never keeps the
        // previous visitor's badge state.
        if (bean.isVisitorIsFace()) {
            holder.zhenren.setVisibility(View.VISIBLE);
        } else {
            holder.zhenren.setVisibility(View.GONE);
        }
        if (bean.isVisitorIsReal()) {
            holder.shiming.setVisibility(View.VISIBLE);
        } else {
            holder.shiming.setVisibility(View.GONE);
        }
        // With no user info loaded, only the time and badges are bound, and the name, count and
        // avatar views keep whatever the layout or a recycled row held.
        if (MyApp.getInstance().isUserInfo()) {
            //非会员男性用户只能看到模糊头像，且不能点击
            if (MyApp.userInfoBean.getData().getVipLevel() == 0 && MyApp.userInfoBean.getData().getUserGender().equals("男") && !look) {
                // The restricted row uses name1 and hides name2, so exactly one name view is
                // visible either way.
                holder.name1.setVisibility(View.VISIBLE);
                holder.name2.setVisibility(View.GONE);
                ImageUtils.setImageVague(mContext, bean.getVisitorAvatar(), holder.img);
                holder.name1.setText(bean.getVisitorNickname());
                holder.num.setText(bean.getVisitCount() + "次");
                // The nickname turns vipcolor when the visitor's own VIP level is above 0,
                // otherwise black3.
                if (bean.getVisitorVipLevel() > 0) {
                    holder.name1.setTextColor(mContext.getResources().getColor(R.color.vipcolor));
                } else {
                    holder.name1.setTextColor(mContext.getResources().getColor(R.color.black3));
                }
            } else {
                holder.name1.setVisibility(View.GONE);
                holder.name2.setVisibility(View.VISIBLE);
                holder.name2.setText(bean.getVisitorNickname());
                holder.num.setText(bean.getVisitCount() + "次");
                if (bean.getVisitorVipLevel() > 0) {
                    holder.name2.setTextColor(mContext.getResources().getColor(R.color.vipcolor));
                } else {
                    holder.name2.setTextColor(mContext.getResources().getColor(R.color.black3));
                }

                // Unrestricted rows load the avatar without blur and are the only rows that get a
                // click handler.
                ImageUtils.setImage(mContext, bean.getVisitorAvatar(), holder.img);
                //设置点击

                if (mOnItemClickListener != null) {
                    // The handler captures position and the visitor id from this bind, so it
                    // reports the row as it was bound, not its current adapter position.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickListener.onItemClick(v, position, bean.getVisitorId());
                        }
                    });
                }
            }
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
        ImageView img;
        ImageView shiming;
        ImageView zhenren;
        TextView name1;
        TextView name2;
        TextView time;
        TextView num;
        LinearLayout rootView;

        /**
         * Each view is looked up once per holder, so later binds reuse the references.
         */
        public MyHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            shiming = itemView.findViewById(R.id.shiming);
            zhenren = itemView.findViewById(R.id.zhenren);
            name1 = itemView.findViewById(R.id.name1);
            name2 = itemView.findViewById(R.id.name2);
            time = itemView.findViewById(R.id.time);
            num = itemView.findViewById(R.id.num);
            rootView = itemView.findViewById(R.id.rootView);
        }
    }

    //item单   整体点击事件
    public interface OnItemClickListener {
        public void onItemClick(View view, int position, String id);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
