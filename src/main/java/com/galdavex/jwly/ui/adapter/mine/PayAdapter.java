/*
 * Shows payment methods as rows with an icon, a name and a selected or unselected tick. It keeps a
 * single selected index in page and the selected method code in payType. The selection starts from
 * whichever bound bean is flagged default. A click moves both the index and the default flag to
 * the tapped row, so later rebinds agree with it. getPayType lets the screen read the current
 * code, and the listener is told the new code on each click.
 */
package com.galdavex.jwly.ui.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.PayMethodsListBean;
import com.galdavex.jwly.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class PayAdapter extends RecyclerView.Adapter<PayAdapter.MyHolder> {
    public List list = new ArrayList<>();
    //点击事件实例
    private OnItemClickListener mOnItemClickListener;
    /**
     * Index of the selected row, -1 when none has been chosen yet.
     */
    private int page=-1;
    private Context mContext;
    /**
     * Code of the selected method; it stays null until a default row is bound or a row is clicked.
     */
    private String payType;
    public PayAdapter(Context context) {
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
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pay, viewGroup, false);
        return new MyHolder(view);
    }

    /**
     * Returns the code recorded by the most recent default bind or click.
     */
    public String getPayType() {
        return payType;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        //将数据与控件绑定
        PayMethodsListBean.PayMethodsBean bean = (PayMethodsListBean.PayMethodsBean) list.get(position);
        holder.name.setText(bean.getName());
        ImageUtils.setImage(mContext,bean.getIconUrl(),holder.img);
        // A bean flagged default takes the selection whenever it is bound, which is why the click
        // handler clears the old row's flag.
        if (bean.isDefault()){
            page=position;
            payType=bean.getCode();

        }
        // The icon is chosen on every bind, so recycled rows drop a stale tick.
        if (page==position){
            holder.select.setImageResource(R.drawable.ic_select_true);

        }else {
            holder.select.setImageResource(R.drawable.ic_select_false);

        }

        //设置点击
        if (mOnItemClickListener != null) {
            // Example: row 0 is selected and row 2 is tapped. Row 0 loses its default flag and is
            // queued for redraw, page becomes 2, and row 2 is queued and flagged default. The
            // redraw runs on the next layout pass, after this handler has set the flags, so row 0
            // shows unselected and row 2 shows selected.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //之前没有选中项时不需要取消选中
                    if (page != -1) {
                        ((PayMethodsListBean.PayMethodsBean)list.get(page)).setDefault(false);
                        notifyItemChanged(page);
                    }
                    page=position;
                    notifyItemChanged(page);
                    bean.setDefault(true);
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
        TextView label;
        ImageView select;

        public MyHolder(View itemView) {
            super(itemView);
            select=itemView.findViewById(R.id.select);
            img=itemView.findViewById(R.id.img);
            name=itemView.findViewById(R.id.name);
            label=itemView.findViewById(R.id.label);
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
