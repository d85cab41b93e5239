/*
 * Shows the picked picture paths for a new post as cells, plus one trailing add cell while fewer
 * than 9 are held. Each path is loaded with ImageUtils.setImage. Taps on a cell or on its close
 * icon go to OnItemClickListener with the position, and the caller must change the list and
 * notify.
 */
package com.galdavex.jwly.ui.adapter.commentary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class AddPicturedAdapter extends RecyclerView.Adapter<AddPicturedAdapter.MyHolder> {
    /**
     * Each entry is cast to String when bound. setList keeps the caller's list object rather than
     * copying it.
     */
    public List list = new ArrayList();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;


    public AddPicturedAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A null list becomes an empty one, which still shows a single cell, the add cell. Nothing is
     * notified here, so the caller has to refresh the view.
     */
    public void setList(List list) {
        if (list == null) {
            list = new ArrayList();
        }
        this.list = list;
    }


    @NonNull
    @Override//这个view就是条目的的item
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_pictrue, parent, false);
        return new MyHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        //在这里设置每个子控件
        if (list.size()<9 && list.size() == position) { //显示添加按钮
            holder.img.setImageResource(R.drawable.ic_camera);
            holder.close.setVisibility(View.GONE);
        } else {
            ImageUtils.setImage(mContext, (String) list.get(position), holder.img);
            holder.close.setVisibility(View.VISIBLE);

        }
        //设置条目监听
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
            holder.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClose(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // At exactly 9 pictures the add cell is dropped, so 9 pictures give 9 cells while 4 give
        // 5.
        return list.size() == 9 ? list.size() : (list.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * 条目被回收的时候该方法会被调用
     */
    @Override
    public void onViewRecycled(@NonNull MyHolder holder) {
        super.onViewRecycled(holder);
    }


    //自定义一个ViewHolder,去拿到我们自己的子控件
    class MyHolder extends RecyclerView.ViewHolder {
        ImageView img, close;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            close = itemView.findViewById(R.id.close);
        }
    }

    //条目点击监听接口
    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        void onItemClose(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
