/*
 * Binds task rows from a raw list of TaskListBean.DailyTasks. Each bind maps the reward code to a
 * unit and the status to one button look, and the button's click rereads the status to choose the
 * listener callback. setList does not notify, so the caller refreshes. TaskAdapter2 reuses all of
 * this unchanged.
 */
package com.galdavex.jwly.ui.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.TaskListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Task rows: name, reward and one button chosen by the task status: "0" not done (去完成 →
 * onItemClickGoTask), "1" done and unclaimed (领取 → onItemClick), anything else claimed.
 */
public class TaskAdapter1 extends RecyclerView.Adapter<TaskAdapter1.MyHolder> {
    public List list = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public TaskAdapter1(Context context) {
        this.mContext = context;
    }

    /**
     * A null list becomes an empty one. Otherwise the caller's list is kept by reference.
     */
    public void setList(List list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_task, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        TaskListBean.DailyTasks bean = (TaskListBean.DailyTasks) list.get(position);
        holder.name.setText(bean.getTaskName());
        // Reward codes "1" to "4" pick coins, points, chat card or video card. Any other code
        // leaves the unit empty, so reward "5" with number 10 shows "+10".
        String unit = "";
        if ("1".equals(bean.getReward())) {
            unit = "金币";
        } else if ("2".equals(bean.getReward())) {
            unit = "积分";
        } else if ("3".equals(bean.getReward())) {
            unit = "聊天卡";
        } else if ("4".equals(bean.getReward())) {
            unit = "视频卡";
        }
        holder.reward.setText(unit + "+" + bean.getRewardNumber());
        if ("0".equals(bean.getStatus())) {
            holder.button.setText("去完成");
            holder.button.setBackgroundResource(R.drawable.radius_100_line_light_gray);
            holder.button.setTextColor(mContext.getColor(R.color.black3));
        } else if ("1".equals(bean.getStatus())) {
            holder.button.setText("领取");
            holder.button.setBackgroundResource(R.drawable.radius_100_main);
            holder.button.setTextColor(mContext.getColor(R.color.white));
        } else {
            holder.button.setText("已完成");
            holder.button.setBackgroundResource(R.drawable.radius_100_white_bg);
            holder.button.setTextColor(mContext.getColor(R.color.blackaa));
        }
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at click time, so it may be set after rows are bound.
                if (mOnItemClickListener == null)
                    return;
                // The status is read from the bean when tapped, not when bound. A bean whose
                // status changed without a rebind dispatches by its new status while still showing
                // the old button.
                if ("0".equals(bean.getStatus())) {
                    mOnItemClickListener.onItemClickGoTask(v, position, bean);
                } else if ("1".equals(bean.getStatus())) {
                    mOnItemClickListener.onItemClick(v, position, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView reward;
        TextView button;

        public MyHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            reward = itemView.findViewById(R.id.reward);
            button = itemView.findViewById(R.id.button);
        }
    }

    /**
     * onItemClickGoTask serves unfinished tasks and onItemClick serves claimable ones. Both get
     * the bound position and bean.
     */
    public interface OnItemClickListener {
        public void onItemClickGoTask(View view, int position, TaskListBean.DailyTasks data);

        public void onItemClick(View view, int position, TaskListBean.DailyTasks data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
