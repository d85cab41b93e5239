/*
 * Shows BackpackListBean.BackpackBean items in item_gift2 cells and always reports at least five
 * cells. Positions beyond the data are bound as invisible padding. The selected index lives in
 * page and marks one cell with a highlight background. setPage changes the selection and refreshes
 * everything. A click moves the selection and refreshes just the old and new cells.
 */
package com.galdavex.jwly.ui.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.BackpackListBean;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class BackpackAdapter extends RecyclerView.Adapter<BackpackAdapter.MyHolder> {

    private OnItemClickListener mOnItemClickListener;

    private Context mContext;

    /**
     * Each element is cast to BackpackListBean.BackpackBean when bound.
     */
    public List list = new ArrayList<>();

    /**
     * Stores the reference without notifying. Null becomes an empty list, which still yields five
     * blank cells.
     */
    public void setList(List list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
    }

    public BackpackAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Selected position. -1 matches no position, so no cell is highlighted until setPage is called
     * or a cell is clicked.
     */
    private int page = -1;

    public void setPage(int page) {
        this.page = page;
        notifyDataSetChanged();
    }


    // 创建ViewHolder
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gift2, parent, false);
        return new MyHolder(view);
    }


    // 绑定ViewHolder
    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Padding positions, for example 3 and 4 when there are 3 items, are made invisible and
        // return before list.get is reached. INVISIBLE keeps their space in the layout.
        if (position >= list.size()) {
            holder.rootView.setVisibility(View.INVISIBLE);
            return;
        }

        holder.rootView.setVisibility(View.VISIBLE);
        BackpackListBean.BackpackBean bean = (BackpackListBean.BackpackBean) list.get(position);

        holder.name.setText(bean.getTitle());
        // Concatenating with "" passes a String, so the CharSequence setText is used rather than
        // the resource-id overload.
        holder.num.setText(bean.getQuantity() + "");

        // Without an expiration time, the fixed "永久有效" text is shown; otherwise the value returned
        // by TimeUtils.removeT is shown.
        String time = "永久有效";
        if (!StringUtils.isEmpty(bean.getExpirationTime())) {
            time = TimeUtils.removeT(bean.getExpirationTime());
        }
        holder.price.setText(time);

        ImageUtils.setImage(mContext, bean.getIcon(), holder.img);

        // Background resource 0 clears the highlight a reused holder may still carry.
        if (position == page) {
            holder.rootView.setBackgroundResource(R.drawable.radius_5_white_apha_1a);
        } else {
            holder.rootView.setBackgroundResource(0);
        }

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told first. Then the previously selected cell and the new
                    // one are rebound, so the highlight moves without a full refresh.
                    mOnItemClickListener.onItemClick(v, position);
                    BackpackAdapter.this.notifyItemChanged(page);
                    page = position;
                    BackpackAdapter.this.notifyItemChanged(page);
                }
            });
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {

        LinearLayout rootView;
        ImageView img;
        TextView name;
        TextView price;
        TextView num;

        public MyHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            num = itemView.findViewById(R.id.num);
        }
    }

    @Override
    public int getItemCount() {
        // Enforces a minimum of five cells, so 2 items give a count of 5 and 7 items give 7.
        if (list.size() < 5) {
            return 5;
        }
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

    public interface OnItemClickListener {
        //处理一个RecyclerView item总体点击事件回调
        public void onItemClick(View view, int position);
    }

}
