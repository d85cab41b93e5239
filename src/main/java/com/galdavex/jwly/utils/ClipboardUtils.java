/*
 * Process-wide wrapper around the system clipboard. A lazily created singleton holds the
 * ClipboardManager; clip writes plain text and shows a toast, and getClipboardText reads the text
 * back.
 */
package com.galdavex.jwly.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {
    private static ClipboardUtils instance;
    private final ClipboardManager clipboardManager;

    private ClipboardUtils(Context context) {
        // Fetched through the application context, so the singleton does not keep hold of
        // whichever Activity first asked for it.
        clipboardManager = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static synchronized ClipboardUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ClipboardUtils(context);
        }
        return instance;
    }

    // 复制文本，label 用作提示
    public void clip(String text, String label) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText(label, text));
        ToastUtil.showMessage(label + "已复制");
    }

    public String getClipboardText() {
        ClipData clipData = clipboardManager.getPrimaryClip();
        // Returns "" when there is no clip, the clip has no items, or the first item has no text.
        // Only the first item is read.
        if (clipData == null || clipData.getItemCount() == 0 || clipData.getItemAt(0).getText() == null) {
            return "";
        }
        return clipData.getItemAt(0).getText().toString();
    }
}
