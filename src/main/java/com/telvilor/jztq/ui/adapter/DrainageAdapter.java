/*
 * RecyclerView adapter that lists JumpLinks entries from AllConfigData, one item_drainage row per
 * entry, with an optional listener for row clicks. setData replaces the contents of the adapter's
 * own list, which getItemCount and onBindViewHolder read.
 */
package com.telvilor.jztq.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvilor.jztq.R;
import com.telvilor.jztq.bean.AllConfigData;

import java.util.ArrayList;
import java.util.List;

public class DrainageAdapter extends RecyclerView.Adapter<DrainageAdapter.MyHolder> {
    private Context mContext;
    public List<AllConfigData.JumpLinks> list = new ArrayList<>();

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_drainage, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, AllConfigData.JumpLinks jumpLinks);
    }

    public DrainageAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null argument just clears the list. Entries are copied into the adapter's own list
     * instance. The adapter is not notified here, so callers must trigger the refresh themselves.
     */
    public void setData(List<AllConfigData.JumpLinks> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, final int position) {
        final AllConfigData.JumpLinks jumpLinks = this.list.get(position);
        if (jumpLinks == null || TextUtils.isEmpty(jumpLinks.getName())) {
            // The fallback label uses a 1-based index: position 0 shows the prefix followed by 1.
            myHolder.text.setText("站点" + (position + 1));
        } else {
            myHolder.text.setText(jumpLinks.getName());
        }
        // The listener is read at bind time, so rows bound before setOnItemClickListener get no
        // click handler until they are bound again. The lambda keeps the position from this bind.
        if (this.mOnItemClickListener != null) {
            myHolder.itemView.setOnClickListener(view -> this.mOnItemClickListener.onItemClick(view, position, jumpLinks));
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView text;

        public MyHolder(View view) {
            super(view);
            this.text = view.findViewById(R.id.text);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
