/*
 * An adapter for a sign-in list that inflates item_sign_in once per list element and binds nothing
 * into it, so each row shows the layout exactly as inflated. The item count follows the list given
 * to setList or grown by addList. setPage stores a number and redraws all rows.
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

import java.util.ArrayList;
import java.util.List;

public class SignInAdapter extends RecyclerView.Adapter<SignInAdapter.MyHolder> {
    /**
     * Only the size of this list is used; its elements are never read.
     */
    public List list = new ArrayList<>();
    //点击事件实例
    private OnItemClickListener mOnItemClickListener;
    private int page;
    private Context mContext;
    public SignInAdapter(Context context) {
        this.mContext=context;
    }

    /**
     * Stores the list by reference and turns null into an empty list; no redraw is triggered, so
     * the caller has to refresh.
     */
    public void setList(List list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.list = list;
    }

    /**
     * Appends in place to the current list, and null adds nothing; the caller has to refresh.
     */
    public void addList(List addlist) {
        if (addlist == null) {
            addlist = new ArrayList<>();
        }
        list.addAll(addlist);
    }

    /**
     * Keeps the number and rebinds every row, though binding reads neither it nor the list.
     */
    public void setPage(int page) {
        this.page = page;
        notifyDataSetChanged();
    }





    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //创建view，进行布局的加载
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sign_in, viewGroup, false);
        return new MyHolder(view);
    }

    /**
     * The bind is empty, so every view in MyHolder keeps the content the layout defines, and no
     * click handler is attached.
     */
    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
    }


    /**
     * The row count is the list size, so an empty or null list given to setList yields no rows.
     */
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
        TextView name;
        TextView time;
        TextView num;
        LinearLayout info;
        LinearLayout rootView;

        /**
         * Each view is looked up once per holder, so later binds reuse the references.
         */
        public MyHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            shiming = itemView.findViewById(R.id.shiming);
            zhenren = itemView.findViewById(R.id.zhenren);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            num = itemView.findViewById(R.id.num);
            info = itemView.findViewById(R.id.info);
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
