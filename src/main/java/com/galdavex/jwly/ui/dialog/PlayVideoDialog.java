/*
 * Shows one user's profile card with a muted, looping preview video, and passes taps on it to a
 * TipListener. onCreate binds the views and calls init. init fills the name, age and price texts
 * from the UserInfoBean, loads the video through setVideoPlay and attaches the button handlers;
 * setData swaps in a new bean and runs init again. The SimpleExoPlayer is built lazily and reused
 * across setVideoPlay calls, and dismiss releases it and stops the vibration that setVideoPlay
 * starts. The avatar in img covers the video until the player reports it is ready.
 */
package com.galdavex.jwly.ui.dialog;

import android.content.Context;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.TimeUtils;
import com.galdavex.jwly.utils.VibrationUtil;
import com.youth.banner.util.BannerUtils;

public class PlayVideoDialog extends BaseDialog {

    private Context context;
    private TipListener tipListener;
    private ImageView close, img, headImg;
    /**
     * Null until setVideoPlay finds a video URL, and set back to null by dismiss; a non-null value
     * tells setVideoPlay to reuse this player instead of building another.
     */
    private SimpleExoPlayer player;
    private PlayerView playerView;
    private TextView name, year, price;
    private LinearLayout usercenter, play1, play2, dashan, refresh;

    /**
     * Read by init, setVideoPlay and the click handlers each time they run, so a bean passed to
     * setData also applies to later taps.
     */
    private UserInfoBean userInfoBean;

    public PlayVideoDialog(Context context, UserInfoBean userInfoBean) {
        super(context);
        this.context = context;
        this.userInfoBean = userInfoBean;
    }

    /**
     * Replaces the bean and reruns init, which rebinds the texts, loads the new video into the
     * existing player and reattaches the handlers; it writes to the views found in onCreate, so
     * onCreate must have run first.
     */
    public void setData(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up before init because init writes to them at once.
        setContentView(R.layout.dialog_play_video);
        close = findViewById(R.id.close);
        playerView = findViewById(R.id.playerView);
        img = findViewById(R.id.img);
        usercenter = findViewById(R.id.usercenter);
        headImg = findViewById(R.id.headImg);
        name = findViewById(R.id.name);
        year = findViewById(R.id.year);
        price = findViewById(R.id.price);
        dashan = findViewById(R.id.dashan);
        refresh = findViewById(R.id.refresh);
        play1 = findViewById(R.id.play1);
        play2 = findViewById(R.id.play2);
        init();
    }

    /**
     * With a bean, the avatar goes to both the header image and the video cover; without one, only
     * close and refresh get handlers. A non-null bean is expected to return non-null data from
     * getData().
     */
    private void init() {
        if (userInfoBean != null) {
            // An empty avatar string leaves both images as they were.
            if (!StringUtils.isEmpty(userInfoBean.getData().getUserAvatar())) {
                ImageUtils.setImage(context, userInfoBean.getData().getUserAvatar(), headImg);
                ImageUtils.setImage(context, userInfoBean.getData().getUserAvatar(), img);
            }
            name.setText(userInfoBean.getData().getUserNick());
            // The age is computed from the birthday and followed by a unit suffix; the price line
            // below gets a per-minute label in the same way.
            year.setText(TimeUtils.calculateAge(userInfoBean.getData().getUserBirthday()) + "岁");
            price.setText(userInfoBean.getData().getVideoPrice() + "金币/分钟");
            // The video starts loading before the handlers are attached, so loading overlaps the
            // rest of init.
            setVideoPlay();

            usercenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tipListener != null)
                        tipListener.goUserCenter(userInfoBean.getData().getUserId());
                }
            });
            // play1 and play2 behave the same way: the dialog closes first, which also releases
            // the player, and then the listener gets the user id.
            play1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (tipListener != null)
                        tipListener.click(userInfoBean.getData().getUserId());
                }
            });
            play2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (tipListener != null)
                        tipListener.click(userInfoBean.getData().getUserId());
                }
            });
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Without a listener the refresh button does nothing. With one, it puts the avatar cover
        // back over the video before asking for a refresh, and the cover stays until the player
        // next reaches the ready state.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipListener != null) {
                    if (userInfoBean != null) {
                        ImageUtils.setImage(context, userInfoBean.getData().getUserAvatar(), img);
                    }
                    img.setVisibility(View.VISIBLE);
                    tipListener.refresh();
                }
            }
        });
    }

    /**
     * Stops vibration and releases the player, so the next setVideoPlay builds and attaches a new
     * player.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        VibrationUtil.stopVibration(MyApp.getInstance());
        // Skipped when no video was ever loaded. The view is detached before release so PlayerView
        // no longer points at a released player.
        if (player != null) {
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }

    /**
     * Rounds the video surface. When the bean has a video URL, it also loads that URL muted in an
     * endless loop and starts the periodic vibration. It reads userInfoBean without a null check,
     * so it must run with a bean set, as init ensures.
     */
    public void setVideoPlay() {
        View view = playerView.getVideoSurfaceView();
        // Rounded clipping is applied only when the surface is a TextureView; other surface types
        // are left unclipped.
        if (view instanceof TextureView) {
            int cornerRadius = BannerUtils.dp2px(12.0f);
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline is taken from the view's current size each time it is requested,
                    // so it follows later resizes.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                }
            });
            view.setClipToOutline(true);
        }

        if (!StringUtils.isEmpty(userInfoBean.getData().getUserVideo())) {
            Log.e("请求连接", userInfoBean.getData().getUserVideo());
            // The state listener and the PlayerView link are set up once per player; later calls
            // only swap the media item.
            if (player == null) {
                player = new SimpleExoPlayer.Builder(context).build();
                player.setRepeatMode(Player.REPEAT_MODE_ALL);
                player.addListener(new Player.Listener() {
                    @Override
                    public void onPlaybackStateChanged(int playbackState) {
                        // On ready, the cover image is hidden and playback is started here, since
                        // the shown code never sets playWhenReady.
                        if (playbackState == Player.STATE_READY) {
                            //准备完成
                            img.setVisibility(View.GONE);
                            player.play();
                        }
                        Player.Listener.super.onPlaybackStateChanged(playbackState);
                    }
                });
                playerView.setPlayer(player);
            }

            MediaItem videoItem = MediaItem.fromUri(Uri.parse(userInfoBean.getData().getUserVideo()));

            // Volume 0 keeps the preview silent; setting the item and calling prepare makes each
            // call load the bean's current URL.
            player.setVolume(0f);
            player.setMediaItem(videoItem);
            player.prepare();

            // Vibration runs from here until dismiss stops it; each setVideoPlay call with a video
            // starts it again.
            VibrationUtil.vibrateWithInterval(MyApp.getInstance());
        }
    }

    /**
     * May be set before or after the dialog is shown, because the handlers read the field only
     * when tapped.
     */
    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }

    /**
     * Every callback comes from a tap: click from either play button, goUserCenter from the
     * profile area, refresh from the refresh button.
     */
    public interface TipListener {
        void click(String userId);

        void goUserCenter(String userId);

        void refresh();
    }

}
