/*
 * Keeps the user on a timed matching screen: it plays a bundled video, cycles pairs of captions,
 * and keeps asking the presenter for a partner until one arrives or 15 seconds pass. Handler
 * message 1 makes a match request and message 2 is the cutoff. driftBottleMatchCouple either opens
 * a conversation or queues another message 1. A Timer changes the captions by hopping to the UI
 * thread each time, and onDestroy cancels the timer, both message types and the player.
 */
package com.galdavex.jwly.ui.activity.treehole;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.manage.ExoPlayerManager;
import com.galdavex.jwly.ui.activity.message.ConversationActivity;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.utils.AnimUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 假装情侣匹配
 */
public class ScenarioActivity extends BaseActivity implements View.OnClickListener {
    private PlayerView playerView;
    private ExoPlayerManager exoPlayerManager;
    private TextView txt1;
    private TextView txt2;
    /**
     * Index of the caption shown in txt1, while txt2 shows the next entry, so page stays in 0..3
     * to keep page + 1 inside the five-entry array.
     */
    private int page;
    private Timer timer;
    private String[] strs = new String[]{"唯愿君心似我心", "只盼真心与我同频", "我们的浪漫恋爱之旅", "在时光里写下第一笔甜蜜", "唯愿君心似我心"};

    @Override
    public int setLayout() {
        return R.layout.activity_scenario;
    }

    @Override
    public void initView() {
        playerView = findViewById(R.id.playerView);
        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        // The first match request waits a random 2000–3999 ms (nextInt(2000) yields 0–1999), while
        // message 2 ends the whole wait at 15 s however many attempts have run.
        handler.sendEmptyMessageDelayed(1, new Random().nextInt(2000) + 2000);
        handler.sendEmptyMessageDelayed(2, 15000);
    }

    @Override
    public void initAction() {

    }

    @Override
    public void initAttr() {
        exoPlayerManager = new ExoPlayerManager(this);
        exoPlayerManager.initPlayer("xinxin.mp4");
        playerView.setPlayer(exoPlayerManager.getExoPlayer());
        txt1.setText(strs[0]);
        txt2.setText(strs[1]);
        setTxt();
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void initVar() {

    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void driftBottleMatchCouple(final ResultBean bean) {
        super.driftBottleMatchCouple(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Non-empty data is taken as the matched user's id, passed both with a "user_"
                // prefix and raw and tagged with source "jzql". Finishing also runs onDestroy,
                // which clears the pending timeout.
                if (!StringUtils.isEmpty(bean.getData())) {
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("userId", "user_" + bean.getData());
                    paramsMap.put("AppUserId", bean.getData());
                    paramsMap.put("source", "jzql");
                    goActivity(ConversationActivity.class, paramsMap);
                    finish();
                } else {
                    // No match yet, so another request is queued after a fresh 2–4 s random delay,
                    // and attempts continue until message 2 fires.
                    handler.sendEmptyMessageDelayed(1, new Random().nextInt(2000) + 2000);
                }
            }
        });
    }


    private void setTxt() {
        // Cancelling an earlier timer keeps a repeated call from running two caption loops at
        // once.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // The first change comes after 3 s and then every 3 s, until onDestroy cancels the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Views are animated on the UI thread only; the timer's own thread has no looper.
                runOnUiThread(ScenarioActivity.this::nextCaption);
            }
        }, 3000, 3000);
    }

    private void nextCaption() {
        Animation fadeOut = AnimUtils.fadeOut(ScenarioActivity.this, 500);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                txt1.clearAnimation();
                txt2.clearAnimation();
                // Wraparound example: page 3 shows strs[3] and strs[4]. On the next tick page
                // becomes 4, which resets to 0, so strs[0] and strs[1] show again.
                page++;
                if (page > 3) {
                    page = 0;
                }
                txt1.setText(strs[page]);
                txt2.setText(strs[page + 1]);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        txt1.startAnimation(fadeOut);
        txt2.startAnimation(fadeOut);
    }


    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs the
     * activity, so these messages are handled on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                presenter.driftBottleMatchCouple();
            } else if (msg.what == 2) {
                // Dropping queued requests means no new match request is made once the timeout has
                // fired.
                handler.removeMessages(1);
                ToastUtil.showMessage("当前无适合你的用户，再等待就好了");
                ScenarioActivity.this.finish();
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        exoPlayerManager.releasePlayer();
        playerView.setPlayer(null);
        handler.removeMessages(1);
        handler.removeMessages(2);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
