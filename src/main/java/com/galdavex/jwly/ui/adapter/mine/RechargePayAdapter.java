/*
 * Shows payment methods for recharge as tiles with an icon and a name, drawing the selected tile
 * with an outlined background and the rest with a plain one. A bean flagged default seeds the
 * selection the first time it is bound, and its flag is then cleared so that later rebinds leave
 * the selection to clicks. Each click records the tapped index and method code, redraws the old
 * and new tiles, and passes the code to the listener. getPayType returns the current code.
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
import com.galdavex.jwly.bean.PayMethodsListBean;
import com.galdavex.jwly.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class RechargePayAdapter extends RecyclerView.Adapter<RechargePayAdapter.MyHolder> {
    public List list = new ArrayList<>();
    //点击事件实例
    private OnItemClickListener mOnItemClickListener;
    /**
     * Index of the selected tile, -1 before any default is bound or any tile is clicked.
     */
    private int page=-1;
    private Context mContext;
    private String payType;
    public RechargePayAdapter(Context context) {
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
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recharge_pay, viewGroup, false);
        return new MyHolder(view);
    }

    public String getPayType() {
        return payType;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        //将数据与控件绑定
        PayMethodsListBean.PayMethodsBean bean = (PayMethodsListBean.PayMethodsBean) list.get(position);
        holder.name.setText(bean.getName());
        ImageUtils.setImage(mContext,bean.getIconUrl(),holder.img);
        // Clearing the flag after reading it makes the default a one-time seed. Example: tile 1 is
        // default, so its first bind sets page to 1; after tile 3 is tapped, a rebind of tile 1
        // sees no flag and draws the plain background.
        if (bean.isDefault()){
            page=position;
            payType=bean.getCode();
            bean.setDefault(false);
        }
        // The background is set on every bind, so recycled tiles never keep the highlight.
        if (page==position){
            holder.select.setBackgroundResource(R.drawable.radius_8_line_orange_colorff75);
        }else {
            holder.select.setBackgroundResource(R.drawable.radius_8_colorf3);
        }

        //设置点击
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old tile is queued for redraw before page changes, and the rebind on the
                    // next layout pass sees the new page, so it draws as unselected and the new
                    // tile as selected.
                    notifyItemChanged(page);
                    page=position;
                    notifyItemChanged(page);
                    // payType is updated before the callback, so getPayType already returns the
                    // new code when the listener runs.
                    payType=bean.getCode();
                    mOnItemClickListener.onItemClick(v, position,bean.getCode());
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
        ImageView img;
        TextView name;
        LinearLayout select;

        public MyHolder(View itemView) {
            super(itemView);
            img=itemView.findViewById(R.id.img);
            name=itemView.findViewById(R.id.name);
            select=itemView.findViewById(R.id.select);
        }
    }

    //item单   整体点击事件
    public interface OnItemClickListener {
        public void onItemClick(View view, int position, String payType);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
