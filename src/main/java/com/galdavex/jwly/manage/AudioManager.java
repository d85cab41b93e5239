/*
 * Plays a looping call tone from raw resources through one shared MediaPlayer held by a lazily
 * created singleton. playAudio releases any current player before building a new one, and
 * stopAudio or releaseMediaPlayer ends and frees it. Every instance method locks the singleton, so
 * calls from different threads run one at a time.
 */
package com.galdavex.jwly.manage;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.base.MyApp;

/**
 * 通话铃声：来电铃声 / 去电等待音，循环播放直到接通或挂断
 */
public class AudioManager {
    private static AudioManager instance;
    private MediaPlayer mediaPlayer;

    public static synchronized AudioManager getInstance() {
        if (instance == null) {
            instance = new AudioManager();
        }
        return instance;
    }

    /**
     * @param incoming true 来电铃声，false 去电等待音
     */
    public synchronized void playAudio(boolean incoming) {
        // Stopping first means a second call switches tone without leaving the old player looping.
        stopAudio();
        try {
            mediaPlayer = MediaPlayer.create(MyApp.getInstance(), incoming ? R.raw.ring_incoming : R.raw.ring_outgoing,
                    new AudioAttributes.Builder().setUsage(incoming ? AudioAttributes.USAGE_NOTIFICATION_RINGTONE : AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING).build(), 0);
            // MediaPlayer.create returns null when it cannot set up the player; then nothing plays
            // and isPlaying reports false.
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer = null;
        }
    }

    public synchronized void stopAudio() {
        releaseMediaPlayer();
    }

    public synchronized boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
