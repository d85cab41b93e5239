/*
 * Offers two ways to send pictures and reports the choice through ClickListener. The buttons are
 * wired in onCreate via init, and each one dismisses the dialog before calling back.
 */
package com.galdavex.jwly.ui.dialog.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.dialog.BaseDialog;

/**
 * 发送图片：付费图片或免费图片
 */
public class AlbumDialog extends BaseDialog {
    private Context context;
    private TextView buy;
    private TextView free;
    private TextView close;

    public AlbumDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_album);
        buy = findViewById(R.id.buy);
        free = findViewById(R.id.free);
        close = findViewById(R.id.close);
        init();
    }

    private void init() {
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already gone when the caller starts
                // whatever buy leads to.
                dismiss();
                // The listener is read at tap time, so setClickListener may be called after show.
                // With no listener set, the tap only dismisses.
                if (clickListener != null) clickListener.buy();
            }
        });
        free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) clickListener.free();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing reports nothing to the listener.
                dismiss();
            }
        });
    }

    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void buy();

        void free();
    }
}
