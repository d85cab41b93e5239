/*
 * Records microphone audio to an AAC file in the app cache and reports elapsed time while
 * recording. startRecording sets up the recorder and posts a tick on the main looper at once and
 * then every 100 ms. The tick passes elapsed milliseconds to the listener and calls
 * stopRecording(1) once maxTime is reached. stopRecording keeps the file only when sending and at
 * least 1000 ms have passed; getAudioUri and getDuration then read the result.
 */
package com.galdavex.jwly.manage;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.galdavex.jwly.utils.ToastUtil;

import java.io.File;

/**
 * 按住录音：最长 maxTime 毫秒，到时自动结束并发送；不足 1 秒不发送
 */
public class AudioRecorderManager {
    private final long maxTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder mediaRecorder;
    private File file;
    private Uri audioUri;
    private long startTime;
    private int duration; // 秒
    private AudioRecordListener listener;

    /**
     * Returns without rescheduling once the recorder is gone, so a tick that runs after a stop
     * ends the loop.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (mediaRecorder == null) {
                return;
            }
            long time = SystemClock.elapsedRealtime() - startTime;
            if (listener != null) {
                listener.duration(time);
            }
            if (time >= maxTime) {
                stopRecording(1);
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    public AudioRecorderManager(long maxTime) {
        this.maxTime = maxTime;
    }

    public void setAudioRecordListener(AudioRecordListener listener) {
        this.listener = listener;
    }

    public void startRecording(Context context) {
        release();
        audioUri = null;
        duration = 0;
        file = new File(context.getCacheDir(), "voice_" + System.currentTimeMillis() + ".aac");
        try {
            mediaRecorder = new MediaRecorder();
            // The setter order follows MediaRecorder's required sequence: source, then output
            // format, then encoder and output file, then prepare and start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            startTime = SystemClock.elapsedRealtime();
            handler.post(tick);
        } catch (Exception e) {
            e.printStackTrace();
            release();
            ToastUtil.showMessage("录音失败");
        }
    }

    /**
     * @param send 0 取消，1 结束并回调 recordEnd
     */
    public void stopRecording(int send) {
        if (mediaRecorder == null) {
            return;
        }
        handler.removeCallbacks(tick);
        // Elapsed time is read before release, so the time spent stopping the recorder is not
        // counted.
        long time = SystemClock.elapsedRealtime() - startTime;
        release();
        if (send == 1 && time >= 1000) {
            // The cast applies to Math.min before the division, and the division truncates: 2500
            // ms with a maxTime of 60000 gives 2500 / 1000 = 2 seconds.
            duration = (int) Math.min(time, maxTime) / 1000;
            audioUri = Uri.fromFile(file);
        } else {
            if (send == 1) {
                ToastUtil.showMessage("录音时间太短");
            }
            audioUri = null;
            file.delete();
        }
        // recordEnd fires whenever send is 1, even for a too-short recording, so a null
        // getAudioUri is what tells the listener nothing was kept.
        if (send == 1 && listener != null) {
            listener.recordEnd();
        }
    }

    private void release() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (Exception ignored) {
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    public Uri getAudioUri() {
        return audioUri;
    }

    // 录音时长（秒）
    public int getDuration() {
        return duration;
    }

    public void destroy() {
        handler.removeCallbacks(tick);
        release();
        listener = null;
    }

    public interface AudioRecordListener {
        void recordEnd();

        void duration(long duration);
    }
}
