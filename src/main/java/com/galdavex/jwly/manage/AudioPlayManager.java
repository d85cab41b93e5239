/*
 * Streams one audio URL at a time through a MediaPlayer and reports progress to a listener, tagged
 * with the position the caller gave. initNetworkPlayer stops any current playback, prepares the
 * new source asynchronously and starts it when ready. On completion or error, stopPlay releases
 * the player before the listener is told. destroy releases the player and drops the listener, so
 * later callbacks reach no one.
 */
package com.galdavex.jwly.manage;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 语音消息播放（网络地址）
 */
public class AudioPlayManager {
    private final Context context;
    private MediaPlayer mediaPlayer;
    /**
     * Keeps the last URL passed in; stopPlay does not clear it, so getUrl still returns it after
     * playback ends.
     */
    private String url;
    private OnNetworkAudioPlayListener listener;

    public AudioPlayManager(Context context) {
        this.context = context;
    }

    public void setOnNetworkAudioPlayListener(OnNetworkAudioPlayListener listener) {
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    // 播放第 position 条消息的语音，先停掉正在播放的
    public void initNetworkPlayer(String url, int position) {
        stopPlay();
        this.url = url;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(context, android.net.Uri.parse(url));
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                if (listener != null) {
                    listener.onPlayStart(position);
                }
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                stopPlay();
                if (listener != null) {
                    listener.onPlayComplete(position);
                }
            });
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener; the message is the prefix plus the framework's what code.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                stopPlay();
                if (listener != null) {
                    listener.onPlayError("播放失败：" + what);
                }
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            stopPlay();
            if (listener != null) {
                listener.onPlayError("播放失败：" + e.getMessage());
            }
        }
    }

    public void stopPlay() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void destroy() {
        stopPlay();
        listener = null;
    }

    public interface OnNetworkAudioPlayListener {
        void onPlayStart(int position);

        void onPlayComplete(int position);

        void onPlayError(String errorMessage);
    }
}
