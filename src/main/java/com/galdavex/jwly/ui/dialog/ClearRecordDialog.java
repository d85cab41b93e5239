/*
 * Choice dialog with two options and two ways to cancel. Tapping an option dismisses the dialog,
 * then reports a code to ClickListener: 0 for view1, 1 for view2. Back and close only dismiss and
 * report nothing, so the caller hears only about an actual choice.
 */
package com.galdavex.jwly.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdavex.jwly.R;

public class ClearRecordDialog extends BaseDialog {
    private Context context;
    private TextView view1, view2;
    private TextView back, close;

    /**
     * Receives the chosen option code. Only 0 or 1 is ever sent.
     */
    public interface ClickListener {
        void click(int code);
    }

    private ClickListener clickListener;

    public ClearRecordDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clear_record);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        back = findViewById(R.id.back);
        close = findViewById(R.id.close);
        init();
    }

    private void init() {
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means any dialog the listener opens appears after
                // this one has started closing.
                dismiss();
                if (clickListener != null) {
                    clickListener.click(0);
                }
            }
        });
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.click(1);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The listener is read at tap time, so it may be set before or after the dialog is shown.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
