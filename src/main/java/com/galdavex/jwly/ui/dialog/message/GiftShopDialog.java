/*
 * Shows the gift list in a four-column grid, plus a second grid of backpack items behind a tab
 * when a backpack is passed. showTab switches which grid is visible, greys the other tab label and
 * hides the give button on the backpack tab, so only gifts from the first grid can be given. The
 * give button reads the selection from GiftAdapter and checks it against list. It then dismisses
 * and reports the gift's price together with the bean. The balance can arrive before or after
 * onCreate through setCoin, which keeps it in mCoin for init.
 */
package com.galdavex.jwly.ui.dialog.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.BackpackListBean;
import com.galdavex.jwly.bean.GiftListBean;
import com.galdavex.jwly.ui.adapter.message.BackpackAdapter;
import com.galdavex.jwly.ui.adapter.message.GiftAdapter;
import com.galdavex.jwly.ui.dialog.BaseDialog;
import com.galdavex.jwly.utils.ToastUtil;

import java.util.List;

/**
 * Gift shop: the gift grid with the coin balance and a give button, plus a backpack tab when a
 * backpack is given (null hides it).
 */
public class GiftShopDialog extends BaseDialog {
    private Context context;
    private List<GiftListBean.GiftBean> list;
    private BackpackListBean backpackListBean;
    private TextView tabGift;
    private TextView tabBackpack;
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewBackpack;
    private TextView coin;
    private TextView send;
    private GiftAdapter giftAdapter;
    /**
     * Balance kept in case setCoin runs before the views exist; init shows it once they do.
     */
    private String mCoin;

    public GiftShopDialog(Context context, List<GiftListBean.GiftBean> list, BackpackListBean backpackListBean) {
        super(context);
        this.context = context;
        this.list = list;
        this.backpackListBean = backpackListBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift_shop);
        tabGift = findViewById(R.id.tabGift);
        tabBackpack = findViewById(R.id.tabBackpack);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerViewBackpack = findViewById(R.id.recyclerViewBackpack);
        coin = findViewById(R.id.coin);
        send = findViewById(R.id.send);
        init();
    }

    private void init() {
        giftAdapter = new GiftAdapter(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(giftAdapter);
        giftAdapter.setList(list);
        giftAdapter.notifyDataSetChanged();
        // The backpack adapter stays local and gets no click handling here; its grid is filled
        // once.
        if (backpackListBean != null) {
            BackpackAdapter backpackAdapter = new BackpackAdapter(context);
            recyclerViewBackpack.setLayoutManager(new GridLayoutManager(context, 4));
            recyclerViewBackpack.setAdapter(backpackAdapter);
            backpackAdapter.setList(backpackListBean.getData());
            backpackAdapter.notifyDataSetChanged();
            tabBackpack.setVisibility(View.VISIBLE);
        } else {
            // With no backpack the tab is hidden, so showTab(false) cannot be reached and the
            // backpack grid stays hidden.
            tabBackpack.setVisibility(View.GONE);
        }
        // Shows a balance passed in through setCoin before onCreate; if none was passed, the
        // layout's text stays.
        if (mCoin != null) coin.setText("余额：" + mCoin);
        tabGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });
        tabBackpack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 8 gifts, a page of -1 or 8 counts as nothing selected and only toasts.
                int page = giftAdapter.getPage();
                if (page < 0 || page >= list.size()) {
                    ToastUtil.showMessage("请选择礼物");
                    return;
                }
                dismiss();
                // The price comes from the selected bean's getPrice, so the caller gets it without
                // looking it up.
                if (giftListener != null) giftListener.sure(list.get(page).getPrice(), list.get(page));
            }
        });
        // The dialog always opens on the gift tab.
        showTab(true);
    }

    private void showTab(boolean gift) {
        recyclerView.setVisibility(gift ? View.VISIBLE : View.GONE);
        recyclerViewBackpack.setVisibility(gift ? View.GONE : View.VISIBLE);
        // INVISIBLE keeps the button's space in the layout, so switching tabs does not shift the
        // surrounding views.
        send.setVisibility(gift ? View.VISIBLE : View.INVISIBLE);
        tabGift.setTextColor(gift ? Color.WHITE : Color.GRAY);
        tabBackpack.setTextColor(gift ? Color.GRAY : Color.WHITE);
    }

    /**
     * The coin balance; kept until the dialog is created if it comes earlier.
     */
    public void setCoin(String userCoin) {
        mCoin = userCoin;
        // Before onCreate coin is still null, so the value is only stored and init shows it later.
        if (coin != null) coin.setText("余额：" + userCoin);
    }

    private GiftListener giftListener;

    public void setGiftListener(GiftListener giftListener) {
        this.giftListener = giftListener;
    }

    public interface GiftListener {
        void sure(int price, GiftListBean.GiftBean giftBean);
    }
}
