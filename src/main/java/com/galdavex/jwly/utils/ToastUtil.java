/*
 * Shows short toasts from any thread, keeping only the latest one on screen.
 */
package com.galdavex.jwly.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.galdavex.jwly.ui.base.MyApp;

public class ToastUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Toast toast;

    // 任意线程都可调用，统一切到主线程显示
    public static void showMessage(String msg) {
        // Drops empty messages, and calls made before the application instance exists.
        if (StringUtils.isEmpty(msg) || MyApp.getInstance() == null) {
            return;
        }
        // Everything that touches the shared toast runs on the main looper, so the static field
        // needs no locking.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    // Cancels the previous toast, so quick successive messages replace each other
                    // instead of queueing.
                    toast.cancel();
                }
                toast = Toast.makeText(MyApp.getInstance(), msg, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }
}
