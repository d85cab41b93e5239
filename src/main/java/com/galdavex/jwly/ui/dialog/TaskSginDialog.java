/*
 * A two-button prompt: button1 (an image) and button2 (a text) each close the dialog and then
 * report sure or close to an optional TipListener. The layout is set and the handlers attached
 * once, in onCreate.
 */
package com.galdavex.jwly.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavex.jwly.R;

public class TaskSginDialog extends BaseDialog {

    private Context context;
    private TipListener tipListener;
    private ImageView button1;
    private TextView button2;

    public TaskSginDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task_sgin);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        init();
    }

    private void init() {
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both handlers dismiss before the callback, so the listener runs with the dialog
                // already closed.
                dismiss();
                if (tipListener != null)
                    tipListener.sure();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (tipListener != null)
                    tipListener.close();
            }
        });
    }

    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }

    /**
     * sure is tied to button1 and close to button2; with no listener set, the buttons only close
     * the dialog.
     */
    public interface TipListener {
        void sure();

        void close();
    }
}
