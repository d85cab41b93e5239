/*
 * A single-button notice showing a title and a message; its button label can be replaced, and the
 * button only dismisses the dialog. The constructors store the text and init applies it during
 * onCreate; setContent changes the message later.
 */
package com.galdavex.jwly.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdavex.jwly.R;

public class TipDialog2 extends BaseDialog {

    private Context context;
    private TextView title;
    private TextView content;
    private Button close;
    private String mTitle, mContent, mClose;

    public TipDialog2(Context context, String title, String content) {
        super(context);
        this.context = context;
        this.mTitle = title;
        this.mContent = content;
    }

    public TipDialog2(Context context, String title, String content, String close) {
        super(context);
        this.context = context;
        this.mTitle = title;
        this.mContent = content;
        this.mClose = close;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip2);
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        close = findViewById(R.id.close);
        init();
    }

    private void init() {
        title.setText(mTitle);
        content.setText(mContent);
        // A null label keeps the layout's text.
        if (mClose != null)
            close.setText(mClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no listener here, so the caller is not told when the dialog closes.
                dismiss();
            }
        });
    }

    /**
     * Needs onCreate to have run, because it writes to the content view found there.
     */
    public void setContent(String mContent) {
        this.mContent = mContent;
        content.setText(mContent);
    }
}
