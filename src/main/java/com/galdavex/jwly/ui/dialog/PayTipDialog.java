/*
 * Shows a payment prompt with a title, a message and a price, all passed in as text, and reports
 * which of the two buttons was pressed. onCreate finds the views and init copies the stored
 * strings into them. Each button dismisses the dialog first and then calls the listener, if one is
 * set.
 */
package com.galdavex.jwly.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galdavex.jwly.R;

public class PayTipDialog extends BaseDialog {

    private Context context;
    private String mTitle;
    private String mContent;
    private String mPrice;

    private TextView title;
    private TextView content;
    private Button sure;
    private TipListener tipListener;
    private Button close;
    private TextView price;

    public PayTipDialog(@NonNull Context context, String title, String content, String price) {
        super(context);
        this.context = context;
        this.mTitle = title;
        this.mContent = content;
        this.mPrice = price;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_tip);
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        sure = findViewById(R.id.sure);
        close = findViewById(R.id.close);
        price = findViewById(R.id.price);
        init();
    }

    /**
     * The text is applied here rather than in the constructor, because the views exist only after
     * setContentView.
     */
    private void init() {
        title.setText(mTitle);
        content.setText(mContent);
        price.setText(mPrice);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (tipListener != null) {
                    tipListener.close();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (tipListener != null) {
                    tipListener.sure();
                }
            }
        });
    }

    /**
     * Updates both the stored string and the view. The view part needs onCreate to have run, since
     * the content view is assigned there.
     */
    public void setContent(String content) {
        this.mContent = content;
        this.content.setText(content);
    }

    public interface TipListener {
        void sure();

        void close();
    }

    /**
     * The field is read at click time, so a listener set after show still takes effect.
     */
    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }


}
