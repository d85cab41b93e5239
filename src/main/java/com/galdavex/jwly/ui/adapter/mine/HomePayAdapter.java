/*
 * Lists pay methods and keeps one selected row in page. Binding a row flagged default selects it
 * and reports it through the listener. Taps move the selection by rebinding the old and new rows,
 * so the listener always receives the code of the highlighted method. setList does not notify the
 * adapter, so the caller refreshes after it.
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

/**
 * Pay-method tiles of the first-charge page. page is the selected row (-1 none); the row flagged
 * default is selected on its first bind and reported like a tap, so the page pays with what it shows.
 */
public class HomePayAdapter extends RecyclerView.Adapter<HomePayAdapter.MyHolder> {
    public List list = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Index of the highlighted row. It stays -1 until a default row binds or a row is tapped.
     */
    private int page = -1;
    private Context mContext;

    public HomePayAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recharge_pay, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        PayMethodsListBean.PayMethodsBean bean = (PayMethodsListBean.PayMethodsBean) list.get(position);
        holder.name.setText(bean.getName());
        ImageUtils.setImage(mContext, bean.getIconUrl(), holder.img);
        if (bean.isDefault()) {
            page = position;
            // Clearing the flag makes the default apply once: later rebinds of this row neither
            // reselect it nor call the listener again.
            bean.setDefault(false);
            // The report happens during binding. Without a listener at that moment, the default
            // row is highlighted but its code is never sent.
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(holder.itemView, position, bean.getCode());
        }
        if (page == position) {
            holder.select.setBackgroundResource(R.drawable.radius_8_line_orange_colorff75);
        } else {
            holder.select.setBackgroundResource(R.drawable.radius_8_colorf3);
        }
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old row is rebound so it drops the orange outline. For example, moving
                    // from row 0 to row 2 notifies 0, sets page to 2, then notifies 2.
                    if (page != -1)
                        notifyItemChanged(page);
                    page = position;
                    notifyItemChanged(page);
                    // Tapping the row that is already selected reports its code again.
                    mOnItemClickListener.onItemClick(v, position, bean.getCode());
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
        LinearLayout select;

        public MyHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            select = itemView.findViewById(R.id.select);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position, String payMethods);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
