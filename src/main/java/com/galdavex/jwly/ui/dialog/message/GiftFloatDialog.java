/*
 * Reuses the shared gift list layout, sets it up by mode and fills a four-column GiftAdapter grid
 * from giftListBean's data. The selected cell is read from the adapter's getPage only when the
 * give button is pressed, and it is checked against the same list before use. In mode 0 the give
 * button shows; in any other mode it is hidden, so no gift can be picked there. Give and close
 * both dismiss before calling TipListener.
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
 * A wishlist. Mode 0: the peer's list, one gift can be picked and given (sure). Mode 1: one's own
 * list, view only.
 */
public class GiftFloatDialog extends BaseDialog {
    private Context context;
    private GiftListBean giftListBean;
    /**
     * Only 0 is tested: 0 means the peer's list, and every other value behaves as one's own list.
     */
    private int mode;
    private TextView title;
    private RecyclerView recyclerView;
    private TextView add;
    private TextView sure;
    private ImageView close;
    private GiftAdapter giftAdapter;

    public GiftFloatDialog(Context context, GiftListBean giftListBean, int mode) {
        super(context);
        this.context = context;
        this.giftListBean = giftListBean;
        this.mode = mode;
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
        title.setText(mode == 0 ? "Ta的心愿单" : "我的心愿单");
        // The add button belongs to the shared layout's editor use and is hidden in both modes
        // here.
        add.setVisibility(View.GONE);
        sure.setText("赠送");
        sure.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        giftAdapter = new GiftAdapter(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(giftAdapter);
        // Filled once; giftListBean's data must be non-null at creation because the give click
        // reads it again.
        giftAdapter.setList(giftListBean.getData());
        giftAdapter.notifyDataSetChanged();
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any page outside 0 to size-1 counts as no selection: with 3 gifts, a page of -1
                // or 3 shows the toast and keeps the dialog open.
                int page = giftAdapter.getPage();
                if (page < 0 || page >= giftListBean.getData().size()) {
                    ToastUtil.showMessage("请选择礼物");
                    return;
                }
                dismiss();
                // Reports the selected bean itself, taken from the same list the grid shows.
                if (tipListener != null) tipListener.sure(giftListBean.getData().get(page));
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismisses and then notifies, so the caller also hears when the list was closed
                // without giving.
                if (tipListener != null) tipListener.close();
            }
        });
    }

    private TipListener tipListener;

    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }

    public interface TipListener {
        void sure(GiftListBean.GiftBean bean);

        void close();
    }
}
