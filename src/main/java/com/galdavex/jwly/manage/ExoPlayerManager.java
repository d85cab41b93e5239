/*
 * Owns at most one ExoPlayer, which loops a file from the app's assets with the sound muted.
 * initPlayer builds a fresh player and starts it; releasePlayer frees it.
 */
package com.galdavex.jwly.manage;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

/**
 * 循环静音播放 assets 里的背景视频
 */
public class ExoPlayerManager {
    private final Context context;
    private ExoPlayer exoPlayer;

    public ExoPlayerManager(Context context) {
        this.context = context;
    }

    public void initPlayer(String assetName) {
        // Releasing any earlier player first means repeated calls do not leave an old player
        // running.
        releasePlayer();
        exoPlayer = new ExoPlayer.Builder(context).build();
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        exoPlayer.setVolume(0f);
        exoPlayer.setMediaItem(MediaItem.fromUri("asset:///" + assetName));
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.prepare();
    }

    public ExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    public void releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }
}
