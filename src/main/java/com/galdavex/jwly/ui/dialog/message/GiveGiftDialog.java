/*
 * Loads the passed gift's icon into the image view through ImageUtils and offers give and close
 * buttons. Both buttons dismiss first and then call the matching TipListener method, so the caller
 * learns which one was chosen. With no listener set, either button only closes.
 */
package com.galdavex.jwly.ui.dialog.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.GiftBean;
import com.galdavex.jwly.ui.dialog.BaseDialog;
import com.galdavex.jwly.utils.ImageUtils;

/**
 * Offers the call's special gift (its icon) with a give button.
 */
public class GiveGiftDialog extends BaseDialog {
    private Context context;
    private GiftBean giftBean;
    private ImageView img;
    private ImageView close;
    private TextView sure;

    public GiveGiftDialog(Context context, GiftBean giftBean) {
        super(context);
        this.context = context;
        this.giftBean = giftBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_give_gift);
        img = findViewById(R.id.img);
        close = findViewById(R.id.close);
        sure = findViewById(R.id.sure);
        // Reads giftBean's data when the dialog is created, so the bean must carry data by then;
        // the icon is loaded once.
        ImageUtils.setImage(context, giftBean.getData().getIcon(), img);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so whatever the caller does to give the gift runs
                // with the dialog already gone.
                dismiss();
                if (tipListener != null) tipListener.sure();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller is told about a close as well, separately from a give.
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
        void close();

        void sure();
    }
}
