/*
 * Builds one ExoPlayer in initAttr, attaches it to the PlayerView, loads the single media item and
 * starts playback at once; REPEAT_MODE_ALL restarts the item each time it ends. onDestroy detaches
 * the view and releases the player, so the player lives as long as the activity.
 */
package com.galdavex.jwly.ui.activity.commentary;

import android.net.Uri;

import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Plays the video whose address comes in the "uri" extra, looping, until the screen is closed.
 */
public class VideoActivity extends BaseActivity {

    private PlayerView playerView;
    private SimpleExoPlayer player;

    @Override
    public int setLayout() {
        return R.layout.activity_video;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        playerView = findViewById(R.id.playerView);
    }

    @Override
    public void initAttr() {
        setWindow2();
        player = new SimpleExoPlayer.Builder(this).build();
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(Uri.parse(getIntent().getStringExtra("uri"))));
        player.prepare();
        player.play();
    }

    @Override
    public void initAction() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching first leaves the view holding no reference to a player that is about to be
        // released.
        playerView.setPlayer(null);
        player.release();
    }

    @Override
    public void reloadData() {

    }
}
