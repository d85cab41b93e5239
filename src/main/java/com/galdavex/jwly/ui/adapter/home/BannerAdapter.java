/*
 * Binds each banner entry to an ImageView built in code, which fills the page and center-crops the
 * image loaded from the entry's URL. setList swaps the data without notifying, so the caller
 * refreshes the adapter afterwards.
 */
package com.galdavex.jwly.ui.adapter.home;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.bean.BannerListBean;
import com.galdavex.jwly.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Home banner pages: one full-size image per banner.
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.MyHolder> {
    /**
     * Empty until setList is called, so no pages show before data arrives.
     */
    public List<BannerListBean.DataBean> list = new ArrayList<>();
    private Context mContext;

    public BannerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setList(List<BannerListBean.DataBean> list) {
        // Null is turned into an empty list, so getItemCount returns 0 instead of failing.
        this.list = list == null ? new ArrayList<>() : list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No layout is inflated. The ImageView itself is the item view, which is why
        // onBindViewHolder can cast itemView back to ImageView.
        ImageView img = new ImageView(parent.getContext());
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new MyHolder(img);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Binding only swaps the image source, because size and scale type were fixed when the
        // view was created.
        ImageUtils.setImage(mContext, list.get(position).getImageUrl(), (ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        public MyHolder(@NonNull ImageView itemView) {
            super(itemView);
        }
    }
}
