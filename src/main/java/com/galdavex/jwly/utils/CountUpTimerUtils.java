/*
 * Counts elapsed time up from a starting offset and reports to a listener about once a second.
 * start records a realtime origin and posts the tick. pause folds the running span into baseTime
 * and removes the tick. getElapsedTime combines the two and is what each tick reports. Repeated
 * start or pause calls in the same state return early.
 */
package com.galdavex.jwly.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 正计时（通话时长），每秒回调一次 mm:ss；每满一分钟 specificTimeReached 为 true
 */
public class CountUpTimerUtils {
    /**
     * Bound to the main looper, so ticks and listener callbacks run on the UI thread whichever
     * thread calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long baseTime;          // 开始前已经过的时长
    private long startRealtime;
    private boolean running;
    /**
     * The last whole second reported. It starts at -1, so the first tick always reports, even at
     * zero.
     */
    private long lastSecond = -1;
    private OnTimeUpdateListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long elapsed = getElapsedTime();
            long seconds = elapsed / 1000;
            // Reports only when the whole-second value changes. The value survives pause, so
            // resuming inside a second that was already reported does not report it again.
            if (seconds != lastSecond) {
                lastSecond = seconds;
                if (listener != null) {
                    listener.onTimeUpdated(elapsed);
                    // For example, 125 s gives "02:05". The flag is true at 60, 120 and so on,
                    // never at 0.
                    listener.onTimeFormatted(TimeUtils.getStringTime((int) (seconds / 60)) + ":" + TimeUtils.getStringTime((int) (seconds % 60)),
                            seconds > 0 && seconds % 60 == 0);
                }
            }
            // Schedules the next run at the next whole-second boundary, so drift does not build
            // up. At 2350 ms elapsed, the next run comes in 650 ms.
            handler.postDelayed(this, 1000 - elapsed % 1000);
        }
    };

    public CountUpTimerUtils(long startTime) {
        this.baseTime = startTime;
    }

    public void setOnTimeUpdateListener(OnTimeUpdateListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        startRealtime = SystemClock.elapsedRealtime();
        handler.post(tick);
    }

    public void pause() {
        if (!running) {
            return;
        }
        // Elapsed time must be read before running is cleared, because getElapsedTime adds the
        // live span only while running is true.
        baseTime = getElapsedTime();
        running = false;
        handler.removeCallbacks(tick);
    }

    public long getElapsedTime() {
        return running ? baseTime + SystemClock.elapsedRealtime() - startRealtime : baseTime;
    }

    public interface OnTimeUpdateListener {
        void onTimeUpdated(long currentTime);

        void onTimeFormatted(String formattedTime, boolean specificTimeReached);
    }
}
