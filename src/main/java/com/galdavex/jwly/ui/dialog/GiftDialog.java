/*
 * Shows the dialog_gift layout as a dialog. Both constructors keep only the context and do not
 * store their string arguments. init binds nothing and setContent has no effect, so the layout
 * appears exactly as inflated.
 */
package com.galdavex.jwly.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import com.galdavex.jwly.R;

public class GiftDialog extends BaseDialog {
    private Context context;

    public interface TipListener {
        void sure();

        void close();
    }

    private TipListener tipListener;

    public GiftDialog(Context context, String s, String type) {
        super(context);
        this.context = context;
    }

    public GiftDialog(Context context, String title, String content, String s, String type) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift);
        init();
    }

    private void init() {
    }

    public void setContent(String content) {
    }

    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }
}
