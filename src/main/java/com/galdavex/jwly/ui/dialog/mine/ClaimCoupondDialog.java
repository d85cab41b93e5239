/*
 * Counts the coupon entries in redRainListBean and shows the count in the message. The button
 * dismisses and then calls ClickListener.click, while the close icon only dismisses.
 */
package com.galdavex.jwly.ui.dialog.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.RedRainListBean;
import com.galdavex.jwly.ui.dialog.BaseDialog;

/**
 * Shows how many coupons the red-envelope rain gave; "去使用" reports click.
 */
public class ClaimCoupondDialog extends BaseDialog {
    private Context context;
    private RedRainListBean redRainListBean;
    private TextView content;
    private TextView button;
    private ImageView close;

    public ClaimCoupondDialog(Context context, RedRainListBean redRainListBean) {
        super(context);
        this.context = context;
        this.redRainListBean = redRainListBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_claim_coupon);
        content = findViewById(R.id.content);
        button = findViewById(R.id.button);
        close = findViewById(R.id.close);
        // Counts entries, not quantities: 3 entries give "恭喜获得3张充值优惠券", and null data gives 0
        // instead of failing.
        int num = redRainListBean.getData() == null ? 0 : redRainListBean.getData().size();
        content.setText("恭喜获得" + num + "张充值优惠券");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so any screen the listener opens appears after the
                // dialog is gone.
                dismiss();
                if (clickListener != null) clickListener.click();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing sends no callback; only the use button reaches the listener.
                dismiss();
            }
        });
    }

    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void click();
    }
}
