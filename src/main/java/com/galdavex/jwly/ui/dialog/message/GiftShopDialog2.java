/*
 * Picks a gift for the wishlist using the shared gift list layout, with the add button hidden and
 * the confirm button labelled "添加". The four-column GiftAdapter grid is filled once from list in
 * onCreate. The confirm button reads the adapter's selection, rejects an index outside list with a
 * toast, then dismisses and reports price and bean through GiftListener. The close icon dismisses
 * without telling any listener.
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

import java.util.List;

/**
 * Picks one gift from the gift list to put on the wishlist.
 */
public class GiftShopDialog2 extends BaseDialog {
    private Context context;
    private List<GiftListBean.GiftBean> list;
    private TextView title;
    private RecyclerView recyclerView;
    private TextView add;
    private TextView sure;
    private ImageView close;
    private GiftAdapter giftAdapter;

    public GiftShopDialog2(Context context, List<GiftListBean.GiftBean> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift_list);
        title = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recyclerView);
        add = findViewById(R.id.add);
        sure = findViewById(R.id.sure);
        close = findViewById(R.id.close);
        title.setText("选择心愿礼物");
        // Hidden because this picker is itself what the editor's add button leads to; only the
        // confirm button is used.
        add.setVisibility(View.GONE);
        sure.setText("添加");
        giftAdapter = new GiftAdapter(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(giftAdapter);
        // list must be non-null when the dialog is created, since the confirm click checks its
        // size.
        giftAdapter.setList(list);
        giftAdapter.notifyDataSetChanged();
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 5 gifts, a page of -1 or 5 shows the toast and leaves the dialog open for
                // another pick.
                int page = giftAdapter.getPage();
                if (page < 0 || page >= list.size()) {
                    ToastUtil.showMessage("请选择礼物");
                    return;
                }
                dismiss();
                // Dismisses first, so the caller can refresh the editor underneath once this
                // picker is gone.
                if (giftListener != null) giftListener.sure(list.get(page).getPrice(), list.get(page));
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No callback on close, so the caller cannot tell closing apart from never
                // opening.
                dismiss();
            }
        });
    }

    private GiftListener giftListener;

    public void setGiftListener(GiftListener giftListener) {
        this.giftListener = giftListener;
    }

    public interface GiftListener {
        void sure(int price, GiftListBean.GiftBean giftBean);
    }
}
