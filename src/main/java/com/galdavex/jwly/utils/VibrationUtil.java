/*
 * Starts and stops a repeating vibration through the system Vibrator service.
 */
package com.galdavex.jwly.utils;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibrationUtil {

    private static Vibrator vibrator(Context context) {
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    // 震动 1 秒、停 1 秒，循环，直到 stopVibration
    public static void vibrateWithInterval(Context context) {
        Vibrator vibrator = vibrator(context);
        if (vibrator != null && vibrator.hasVibrator()) {
            // The pattern waits 0 ms, vibrates 1000 ms and pauses 1000 ms. Repeat index 0 loops
            // the whole pattern until cancel is called.
            vibrator.vibrate(VibrationEffect.createWaveform(new long[]{0, 1000, 1000}, 0));
        }
    }

    public static void stopVibration(Context context) {
        Vibrator vibrator = vibrator(context);
        if (vibrator != null) {
            // cancel stops whatever the vibrator is playing for this app, not only the pattern
            // started above.
            vibrator.cancel();
        }
    }
}
