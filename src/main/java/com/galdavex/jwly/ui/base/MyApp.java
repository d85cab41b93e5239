/*
 * Holds app-wide state in static fields and runs two repeating main-thread timers on handler.
 * Message 1 asks the presenter for a floating-screen item every 30 seconds, and message 2 asks for
 * a random video at videoInterval. Each timer reschedules itself on every tick and only sends its
 * request while a user is logged in and some page is open. The presenter's answers come back
 * through the AppView callbacks, which hand them to the last page in activityList. exit stops both
 * timers.
 */
package com.galdavex.jwly.ui.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.ConfigPriceBean;
import com.galdavex.jwly.bean.FindConfigInitializationBean;
import com.galdavex.jwly.bean.FloatingScreenBean;
import com.galdavex.jwly.bean.GiftListBean;
import com.galdavex.jwly.bean.GiftWallListBean;
import com.galdavex.jwly.bean.IntimacyListBean;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.bean.SystemInfoBean;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.manage.XXBeautifierManager;
import com.galdavex.jwly.presenter.AppPresenter;
import com.galdavex.jwly.ui.dialog.PlayVideoDialog;
import com.galdavex.jwly.utils.EquipmentInfo;
import com.galdavex.jwly.utils.SpUtils;
import com.galdavex.jwly.utils.StringUtils;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局状态；飘屏(消息 1)和随机视频(消息 2)两个定时器
 */
public class MyApp extends Application implements AppPresenter.AppView {
    private static MyApp instance;
    /**
     * 30 seconds in milliseconds, used for every floating-screen delay.
     */
    private static final long FLOAT_SCREEN_INTERVAL = 30 * 1000;

    public static List<BaseActivity> activityList = new ArrayList<>();
    public static UserInfoBean userInfoBean;
    public static ConfigPriceBean configPriceBean;
    public static FindConfigInitializationBean findConfigInitializationBean;
    public static SystemInfoBean systemInfoBean;
    public static GiftListBean giftListBean;
    public static GiftWallListBean giftWallListBean;
    public static IntimacyListBean intimacyListBean;
    public static PlayVideoDialog playVideoDialog;
    public static boolean isNoRisk;      // 风控通过才展示广告
    public static boolean isSocket;      // 推送 websocket 已连接
    public static boolean isChatVIPG;    // 聊天页会员横幅已关闭
    public static boolean csyInitSuccess; // 美颜 SDK 已就绪
    public static XXBeautifierManager beautifierManager; // 通话视频帧和美颜面板共用这一个
    public static String OAID;

    private AppPresenter appPresenter;

    /**
     * Bound to the main looper, so timer ticks and posted callbacks run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (isUserInfo() && !activityList.isEmpty()) {
                    appPresenter.randomFloatingScreen();
                }
                // Rescheduling happens even when the request was skipped. The loop therefore keeps
                // running while logged out and resumes requests after login.
                sendEmptyMessageDelayed(1, FLOAT_SCREEN_INTERVAL);
            } else if (msg.what == 2) {
                if (isUserInfo() && !activityList.isEmpty()) {
                    appPresenter.randomVideo();
                }
                // The interval is read again on every tick, so a newly loaded config changes the
                // next delay.
                sendEmptyMessageDelayed(2, videoInterval());
            }
        }
    };

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance works for anything started below.
        instance = this;
        OAID = EquipmentInfo.getUUID();
        appPresenter = new AppPresenter(this, this);
        RongIMClient.init(this, getString(R.string.rong_appkey));
        beautifierManager = new XXBeautifierManager();
        csyInitSuccess = true;
        // 登录过的用户直接恢复上次保存的资料
        if (!StringUtils.isEmpty(SpUtils.getString(this, "TOKEN"))) {
            // Restoring the saved UserInfoBean lets isUserInfo succeed before any network call.
            // Without a TOKEN the bean stays null.
            userInfoBean = SpUtils.getObject(this, "UserInfoBean", UserInfoBean.class);
        }
    }

    // 已登录并且有用户资料；退出登录（TOKEN 被清空）后资料一并作废
    public boolean isUserInfo() {
        // Side effect: a missing TOKEN also clears the static userInfoBean, so every caller sees
        // the logout.
        if (StringUtils.isEmpty(SpUtils.getString(this, "TOKEN"))) {
            userInfoBean = null;
            return false;
        }
        return userInfoBean != null && userInfoBean.getData() != null;
    }

    // 随机视频间隔：后台配置的秒数，没有配置时 2 分钟
    private long videoInterval() {
        if (findConfigInitializationBean != null && findConfigInitializationBean.getData() != null
                && findConfigInitializationBean.getData().getVideoComments() > 0) {
            // The multiplication is done in long. A configured 45 gives 45000 ms, while a zero,
            // negative or missing config falls back to 120000 ms.
            return findConfigInitializationBean.getData().getVideoComments() * 1000L;
        }
        return 120000;
    }

    public void initFloatScreen() {
        // Removing pending messages first keeps a repeated call from starting a second loop of the
        // same timer.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, FLOAT_SCREEN_INTERVAL);
    }

    public void initShowPlayVideo() {
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, videoInterval());
    }

    // 退出：停掉定时器并关闭所有页面
    public void exit() {
        handler.removeMessages(1);
        handler.removeMessages(2);
        if (playVideoDialog != null && playVideoDialog.isShowing()) {
            playVideoDialog.dismiss();
        }
        // Iterating over a copy keeps the loop valid even if activityList changes while pages
        // finish.
        for (BaseActivity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
    }

    private BaseActivity topActivity() {
        return activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
    }

    @Override
    public void randomVideo(UserInfoBean bean) {
        // 先问后台对方是否正在通话，空闲时由当前页面弹出随机视频
        handler.post(() -> {
            BaseActivity activity = topActivity();
            // A finishing page or empty data skips this round. The timer still fires again.
            if (activity != null && !activity.isFinishing() && bean.getData() != null) {
                activity.presenter.isThereACall(bean);
            }
        });
    }

    @Override
    public void randomFloatingScreen(FloatingScreenBean bean) {
        handler.post(() -> {
            BaseActivity activity = topActivity();
            // Unlike randomVideo, this does not check isFinishing before using the page.
            if (activity != null && bean.getData() != null && bean.getData().getType() != null) {
                activity.startAnimation(bean);
            }
        });
    }

    @Override
    public void matchLeavePool(ResultBean resultBean) {
    }

    @Override
    public void matchJoinPool(ResultBean resultBean) {
    }

    @Override
    public void logError(ResultBean resultBean) {
    }

    @Override
    public void fail(int code, String message) {
    }
}
