/*
 * Edits one's own wishlist in the shared gift list layout. The grid shows giftListBean, the add
 * button asks the caller to pick another gift, and the submit button asks the caller to save.
 * Neither add nor submit dismisses or changes the list itself; the list changes only through
 * setData. onStart redraws from the field each time the dialog starts, so a list updated while
 * hidden is shown on return. Submit refuses an empty list with a toast, and the close icon
 * dismisses and then calls TipListener.close.
 */
package com.galdavex.jwly.ui.dialog.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.GiftListBean;
import com.galdavex.jwly.ui.adapter.message.GiftAdapter;
import com.galdavex.jwly.ui.dialog.BaseDialog;
import com.galdavex.jwly.utils.ToastUtil;

/**
 * Wishlist editor: the picked gifts, "添加礼物" (add) and "提交" (sure). Submitting leaves the
 * dialog open; the caller closes it once the submit is confirmed.
 */
public class GiftSetDialog extends BaseDialog {
    private Context context;
    /**
     * The current wishlist, replaced by setData and read by the submit check.
     */
    private GiftListBean giftListBean;
    private TextView title;
    /**
     * Label shown instead of an empty grid when the list has no gifts.
     */
    private TextView empty;
    private RecyclerView recyclerView;
    private TextView add;
    private TextView sure;
    private ImageView close;
    private GiftAdapter giftAdapter;

    public GiftSetDialog(Context context, GiftListBean giftListBean) {
        super(context);
        this.context = context;
        this.giftListBean = giftListBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift_list);
        title = findViewById(R.id.title);
        empty = findViewById(R.id.empty);
        recyclerView = findViewById(R.id.recyclerView);
        add = findViewById(R.id.add);
        sure = findViewById(R.id.sure);
        close = findViewById(R.id.close);
        title.setText("设置心愿单");
        sure.setText("提交");
        // The adapter is only created here; filling it waits for onStart.
        giftAdapter = new GiftAdapter(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(giftAdapter);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss, so the editor stays underneath while the caller lets the user pick a
                // gift.
                if (tipListener != null) tipListener.add();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field, so after setData the check sees the latest list. An empty list
                // shows the toast and never reaches the listener.
                if (giftListBean.getData().isEmpty()) {
                    ToastUtil.showMessage("请先添加心愿礼物");
                    return;
                }
                if (tipListener != null) tipListener.sure();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (tipListener != null) tipListener.close();
            }
        });
    }

    @Override
    protected void onStart() {
        // onStart runs after onCreate and again on each later start, so the grid and the empty
        // label always match the stored list when shown.
        super.onStart();
        setData(giftListBean);
    }

    /**
     * Shows the given wishlist; valid once the dialog is created.
     */
    public void setData(GiftListBean giftListBean) {
        // Stored first so the submit check and later onStart calls use this list.
        this.giftListBean = giftListBean;
        giftAdapter.setList(giftListBean.getData());
        giftAdapter.notifyDataSetChanged();
        // A list with 0 gifts shows the empty label; any gift hides it.
        empty.setVisibility(giftListBean.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    private TipListener tipListener;

    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }

    public interface TipListener {
        void sure();

        void add();

        void close();
    }
}
