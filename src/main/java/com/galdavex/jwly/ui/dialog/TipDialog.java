/*
 * A confirm dialog with a title, a message and two buttons whose labels can be overridden. The
 * strings are kept in fields by the constructor and copied into the views by init during onCreate;
 * setContent changes the message afterwards. Both buttons dismiss and then call sure or close on
 * an optional TipListener.
 */
package com.galdavex.jwly.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdavex.jwly.R;

public class TipDialog extends BaseDialog {

    private Context context;
    private TextView title;
    private TextView content;
    private Button sure, close;
    private TipListener tipListener;
    private String mTitle, mContent, mSure, mClose;

    /**
     * Short form: mSure and mClose stay null, so both buttons keep the labels from the layout.
     */
    public TipDialog(Context context, String title, String content) {
        super(context);
        this.context = context;
        this.mTitle = title;
        this.mContent = content;
    }

    public TipDialog(Context context, String title, String content, String sure, String close) {
        super(context);
        this.context = context;
        this.mTitle = title;
        this.mContent = content;
        this.mSure = sure;
        this.mClose = close;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        sure = findViewById(R.id.sure);
        close = findViewById(R.id.close);
        init();
    }

    private void init() {
        title.setText(mTitle);
        content.setText(mContent);
        // A null label keeps the layout's text, while an empty string blanks the button.
        if (mSure != null)
            sure.setText(mSure);
        if (mClose != null)
            close.setText(mClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (tipListener != null)
                    tipListener.close();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (tipListener != null)
                    tipListener.sure();
            }
        });
    }

    /**
     * Updates the field and the view together; it writes to the view found in onCreate, so
     * onCreate must have run.
     */
    public void setContent(String mContent) {
        this.mContent = mContent;
        content.setText(mContent);
    }

    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }

    /**
     * sure follows the sure button and close the close button; each fires after the dialog is
     * dismissed.
     */
    public interface TipListener {
        void sure();

        void close();
    }
}
