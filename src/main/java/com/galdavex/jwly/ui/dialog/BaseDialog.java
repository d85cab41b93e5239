package com.galdavex.jwly.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.galdavex.jwly.R;

/**
 * Base of the app's dialogs: no title, transparent window, dimmed background, full width.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.BaseDialogStyle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A floating window is reset to wrap_content when its content is set, so the width is
        // applied here, after onCreate and before the window is added.
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
