/*
 * Shows the couple offer's length and price from the price config and the current couple state
 * from the privilege data. It then shows one of two action buttons, chosen by the signed-in user's
 * gender. Neither action button dismisses; each only passes an option to TipListener, so the
 * caller decides when to close. Only the close icon dismisses, and it then calls
 * TipListener.close. The listener is read at click time, so it can be set after show.
 */
package com.galdavex.jwly.ui.dialog.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.ConfigPriceBean;
import com.galdavex.jwly.bean.PrivilegeBean;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.BaseDialog;

/**
 * Virtual couple offer. A woman invites the peer to open it (sure(0)); anyone else opens it and
 * pays (sure(1)). The dialog stays open: the caller dismisses it once the choice is confirmed.
 */
public class Day7Dialog extends BaseDialog {
    private Context context;
    private TextView title;
    private TextView state;
    private TextView price;
    private TextView invite;
    private TextView open;
    private ImageView close;
    /**
     * May be null; the title and price then keep whatever text the layout gives them.
     */
    private ConfigPriceBean configPriceBean;
    private PrivilegeBean privilegeBean;

    public Day7Dialog(Context context, ConfigPriceBean configPriceBean, PrivilegeBean privilegeBean) {
        super(context);
        this.context = context;
        this.configPriceBean = configPriceBean;
        this.privilegeBean = privilegeBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_day7);
        title = findViewById(R.id.title);
        state = findViewById(R.id.state);
        price = findViewById(R.id.price);
        invite = findViewById(R.id.invite);
        open = findViewById(R.id.open);
        close = findViewById(R.id.close);
        init();
    }

    private void init() {
        if (configPriceBean != null) {
            title.setText(configPriceBean.getData().getCoupleDay() + "日虚拟情侣");
            // Dividing by 10.0 produces a double, so the text always has a decimal part: 5200
            // becomes "520.0金币" and 50 becomes "5.0金币".
            price.setText(configPriceBean.getData().getVirtualCouplePrices() / 10.0 + "金币");
        }
        // "-1" expired, "0" never opened, any other value is the current day of the couple.
        String relationship = privilegeBean.getData().getRelationship();
        if ("-1".equals(relationship)) {
            state.setText("虚拟情侣已过期");
        } else if ("0".equals(relationship)) {
            state.setText("尚未开通虚拟情侣");
        } else {
            // Any other value is put straight into the text, e.g. "3" gives "虚拟情侣第3天".
            state.setText("虚拟情侣第" + relationship + "天");
        }
        // The && short-circuits, so the stored user info is only read once it is loaded. When no
        // user info is loaded, woman is false and the open button shows.
        boolean woman = MyApp.getInstance().isUserInfo() && "女".equals(MyApp.userInfoBean.getData().getUserGender());
        // Exactly one of invite and open is visible at a time, so only one of the two options can
        // be sent from a given session.
        invite.setVisibility(woman ? View.VISIBLE : View.GONE);
        open.setVisibility(woman ? View.GONE : View.VISIBLE);
        // No dismiss here; the dialog stays up until the caller closes it.
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipListener != null) tipListener.sure(0);
            }
        });
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipListener != null) tipListener.sure(1);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then tells the listener, so the caller learns the offer was
                // declined.
                dismiss();
                if (tipListener != null) tipListener.close();
            }
        });
    }

    private TipListener tipListener;

    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }

    public interface TipListener {
        /**
         * @param option 0 invite the peer, 1 open and pay
         */
        void sure(int option);

        void close();
    }
}
