/*
 * Detects the soft keyboard by watching global layout passes of the window's decor view. It also
 * offers a static helper that opens the keyboard for an EditText. Each pass compares the bottom of
 * the visible frame with the decor height. The listener hears only about changes in the showing
 * state, not about every pass.
 */
package com.galdavex.jwly.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 监听软键盘弹出/收起：可见区域比根布局矮出 1/4 屏以上即视为键盘弹出
 */
public class KeyboardUtil {
    private final View rootView;
    /**
     * The last reported state. It starts false, so a first layout with the keyboard already up
     * reports a show once.
     */
    private boolean showing;
    private OnKeyboardVisibilityListener listener;

    public KeyboardUtil(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int height = rootView.getHeight();
                int keyboardHeight = height - rect.bottom;
                // For example, a height of 2000 with a visible bottom of 1200 gives 800, which is
                // more than 500, so the keyboard counts as shown. A height of 0 before the first
                // layout never counts.
                boolean show = height > 0 && keyboardHeight > height / 4;
                if (show != showing) {
                    showing = show;
                    if (listener != null) {
                        if (show) {
                            listener.onKeyboardShow(keyboardHeight);
                        } else {
                            listener.onKeyboardHide();
                        }
                    }
                }
            }
        });
    }

    public void setOnKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    public static void showKeyboard(EditText editText) {
        // Focusability is forced on first, because requestFocus does nothing on a view that cannot
        // take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide();
    }
}
