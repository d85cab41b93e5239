/*
 * Binds intimacy-level rows from a raw list of IntimacyListBean.DataBean. setList and setScore
 * store the data and the current intimacy, and onBindViewHolder formats each row and colors its
 * level against score. Neither setter notifies the adapter, so the caller must refresh the
 * RecyclerView after changing them.
 */
package com.galdavex.jwly.ui.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.IntimacyListBean;
import com.galdavex.jwly.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Intimacy levels: level, required score and the privileges it unlocks; levels whose score is below
 * the current intimacy (the same test the chat uses for WeChat) are shown as reached.
 */
public class IntimacyAdapter extends RecyclerView.Adapter<IntimacyAdapter.MyHolder> {
    private Context mContext;
    /**
     * Raw list. Every element must be an IntimacyListBean.DataBean, because binding casts to it.
     */
    public List list = new ArrayList<>();
    private int score;

    public IntimacyAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null list becomes an empty one, so getItemCount never fails. A non-null list is kept by
     * reference, not copied.
     */
    public void setList(List list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intimacy, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        IntimacyListBean.DataBean bean = (IntimacyListBean.DataBean) list.get(position);
        holder.level.setText("LV" + bean.getLevel());
        holder.value.setText(bean.getPrivilegeValue() + "℃");
        // A missing or empty permission string shows as blank text.
        String permission = StringUtils.isEmpty(bean.getIsPermission()) ? "" : bean.getIsPermission();
        // Each code is replaced wherever it appears, so "wechat,video" becomes "查看微信,视频通话".
        // Unknown codes stay as they are.
        holder.permission.setText(permission.replace("wechat", "查看微信").replace("voice", "语音通话").replace("video", "视频通话"));
        // The test is strict: with score 100, a level whose value is 100 stays black3, and only
        // values up to 99 get the main color.
        holder.level.setTextColor(mContext.getColor(bean.getPrivilegeValue() < score ? R.color.main : R.color.black3));
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView level;
        TextView value;
        TextView permission;

        public MyHolder(View itemView) {
            super(itemView);
            level = itemView.findViewById(R.id.level);
            value = itemView.findViewById(R.id.value);
            permission = itemView.findViewById(R.id.permission);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
