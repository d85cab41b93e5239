/*
 * Shows one full-width banner at the top of the screen, over other apps. It is either a text
 * message that closes itself after a delay or an incoming-call banner with answer and decline
 * buttons. Both show methods check the overlay permission, remove any current banner, inflate a
 * layout, start an avatar lookup by user id and add the view through the WindowManager. One
 * main-thread Handler carries the auto-close timer and the once-a-second call check, and dismiss()
 * clears it along with the view. Answer and decline taps go to the single DataListener set through
 * setDataListener; with none set, those taps only close the banner.
 */
package com.galdavex.jwly.manage;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.activity.message.CallActivity;
import com.galdavex.jwly.ui.activity.message.ConversationActivity;
import com.galdavex.jwly.ui.activity.message.SystemMessageActivity;
import com.galdavex.jwly.ui.activity.mine.CustomerActivity;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.PixelUtils;

import io.rong.calllib.RongCallClient;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TopNotificationManager {

    /**
     * Built from the application context, so the static instance keeps no Activity alive.
     */
    private volatile static TopNotificationManager instance;
    private final Context mContext;
    private final WindowManager mWindowManager;
    /**
     * The banner now on screen, or null. Only one exists at a time because each show method calls
     * dismiss() before inflating a new one.
     */
    private View mNotificationView;
    /**
     * Bound to the main looper, so the delayed dismiss and the call check run on the UI thread
     * whichever thread posted them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DataListener dataListener;

    private TopNotificationManager(Context context) {
        this.mContext = context;
        this.mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }


    /**
     * synchronized makes the null check and the creation atomic, so two threads cannot build two
     * instances. Any context passed after the first call is ignored.
     */
    public static synchronized TopNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TopNotificationManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * duration is in milliseconds, as handed to postDelayed. userId picks where a tap goes:
     * "user_0" opens CustomerActivity, "user_1" opens SystemMessageActivity, and any other id
     * opens ConversationActivity.
     */
    public void showTopNotification(String title, String message, String userId, long duration) {
        Log.e("消息监听", "来了一条置顶消息11");
        // 检查悬浮窗权限
        if (!hasOverlayPermission()) {
            Toast.makeText(mContext, "请开启悬浮窗权限以显示通知", Toast.LENGTH_SHORT).show();
            requestOverlayPermission();
            // Without permission the banner is dropped, not queued; it appears only if a show
            // method is called again after the user grants access.
            return;
        }

        // 先移除旧的通知 防止重复显示
        dismiss();

        // 加载通知布局
        mNotificationView = LayoutInflater.from(mContext).inflate(R.layout.layout_top_notification, null);

        // 初始化视图
        TextView tvTitle = mNotificationView.findViewById(R.id.tv_title);
        TextView tvContent = mNotificationView.findViewById(R.id.tv_content);
        ImageView headImg = mNotificationView.findViewById(R.id.headImg);
        tvTitle.setText(title);
        tvContent.setText(message);

        // The avatar arrives asynchronously and may be set after this banner is already gone.
        getUserInfo(userId, headImg);

        // 设置点击事件
        mNotificationView.setOnClickListener(v -> {
            dismiss();
            // 跳转到对应页面
            if (mContext != null) {
                // userId must not be null, since equals is called on it when the banner is tapped.
                if (userId.equals("user_0")) {
                    Intent intent = new Intent(mContext, CustomerActivity.class);
                    intent.putExtra("userId", userId);
                    // Needed because mContext is the application context, not an Activity, and
                    // starting an activity from it requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else if (userId.equals("user_1")) {
                    Intent intent = new Intent(mContext, SystemMessageActivity.class);
                    intent.putExtra("userId", userId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ConversationActivity.class);
                    intent.putExtra("userId", userId);
                    // Drops the first five characters, so "user_42" gives "42"; an id shorter than
                    // five characters throws here.
                    intent.putExtra("AppUserId", userId.substring(5));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }

            }
        });

        // 设置窗口参数
        WindowManager.LayoutParams params = createLayoutParams();

        // 添加到窗口显示
        try {
            mWindowManager.addView(mNotificationView, params);
            //设置显示时间
            mHandler.postDelayed(this::dismiss, duration);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * videoType 0 is a voice call and any other value is video. Unlike the text banner this one
     * has no display timer: it stays until a button or the banner is tapped, another banner
     * replaces it, or the call is gone (checked each second, and the ring stops then too).
     */
    public void showTopNotificationVideo(int videoType, String userId) {
        Log.e("消息监听", "来了一条置顶消息10");
        // 检查悬浮窗权限
        if (!hasOverlayPermission()) {
            Toast.makeText(mContext, "请开启悬浮窗权限以显示通知", Toast.LENGTH_SHORT).show();
            requestOverlayPermission();
            return;
        }

        // 先移除旧的通知 防止重复显示
        dismiss();

        // 加载通知布局
        mNotificationView = LayoutInflater.from(mContext).inflate(R.layout.layout_top_notification_video, null);


        // 初始化视图
        TextView title = mNotificationView.findViewById(R.id.title);
        ImageView guaduan = mNotificationView.findViewById(R.id.guaduan);
        ImageView jieting = mNotificationView.findViewById(R.id.jieting);
        ImageView headImg = mNotificationView.findViewById(R.id.headImg);

        if (videoType == 0) {
            title.setText("语音通话");
        } else {
            title.setText("视频通话");
        }

        getUserInfo(userId, headImg);

        // The listener is told only while a call session exists. videoType is sent as text, so 1
        // becomes "1", and source comes from the session extra through getSource.
        jieting.setOnClickListener(v -> {
            dismiss();
            if (mContext != null && dataListener != null) {
                if (RongCallClient.getInstance() != null && RongCallClient.getInstance().getCallSession() != null) {
                    dataListener.call(userId, RongCallClient.getInstance().getCallSession().getCallId(), videoType + "", getSource());
                }
            }
        });


        // stopAudio runs even when no listener is set, and refuse receives the raw videoType.
        guaduan.setOnClickListener(v -> {
            dismiss();
            AudioManager.getInstance().stopAudio();
            if (mContext != null && dataListener != null) {
                dataListener.refuse(videoType);
            }
        });

        // Tapping the banner body opens CallActivity directly and does not answer through the
        // listener.
        mNotificationView.setOnClickListener(v -> {
            dismiss();
            // 跳转到对应页面
            Intent intent = new Intent(mContext, CallActivity.class);
            if (videoType == 0) {
                intent.putExtra("userId", userId);
                intent.putExtra("type", "audio");
            } else {
                intent.putExtra("userId", userId);
                intent.putExtra("type", "video");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        });

        // 设置窗口参数
        WindowManager.LayoutParams params = createLayoutParams();

        // 添加到窗口显示
        try {
            mWindowManager.addView(mNotificationView, params);
            // Starts callGone, which reposts itself each second until the session is gone or
            // dismiss() clears the handler.
            mHandler.postDelayed(callGone, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // The caller hung up before an answer: the call banner closes and the ring stops.
    private final Runnable callGone = new Runnable() {
        @Override
        public void run() {
            if (RongCallClient.getInstance().getCallSession() == null) {
                dismiss();
                AudioManager.getInstance().stopAudio();
            } else {
                // Reposting from inside run keeps one pending check at a time. Any dismiss()
                // removes it, because dismiss() clears every callback on mHandler.
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 80dp tall, full width and pinned to the top. TYPE_APPLICATION_OVERLAY needs the permission
     * that both show methods check first. FLAG_NOT_FOCUSABLE keeps key input with the app
     * underneath and lets touches outside the banner pass through.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                PixelUtils.dip2px(mContext, 80.0F),
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, // 悬浮窗类型
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                PixelFormat.TRANSLUCENT
        );

        params.gravity = Gravity.TOP;

        // 设置动画样式
        params.windowAnimations = R.style.TopNotificationAnimation;

        return params;
    }


    /**
     * Can be called with no banner showing. A removeView failure, such as for a view whose addView
     * had thrown, is caught and the field is still cleared. Clearing all handler messages stops
     * both the auto-close timer and the call check.
     */
    public void dismiss() {
        if (mNotificationView != null && mWindowManager != null) {
            try {
                mWindowManager.removeView(mNotificationView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mNotificationView = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    private boolean hasOverlayPermission() {
        return Settings.canDrawOverlays(mContext);
    }

    // 添加权限请求方法
    public void requestOverlayPermission() {
        // The package: URI opens the settings screen for this app; if the screen cannot be
        // started, the exception is only printed.
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + mContext.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads "type" from the current call session's JSON extra. Any failure leaves the default 1,
     * including no session, an unparseable extra or a missing key. Example: an extra of {"type":2}
     * gives 2.
     */
    private int getSource() {
        int source = 1;
        try {
            JSONObject jsonObject = new JSONObject(RongCallClient.getInstance().getCallSession().getExtra());
            source = jsonObject.getInt("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }

    /**
     * Requests one profile for id and loads its portrait into headImg. An empty result or an error
     * leaves the image the layout shows.
     */
    public void getUserInfo(String id, ImageView headImg) {
        List<String> ids = new ArrayList<>();
        ids.add(id);
        RongCoreClient.getInstance().getUserProfiles(ids, new IRongCoreCallback.ResultCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(List<UserProfile> userProfiles) {
                if (userProfiles.size() > 0) {
                    ImageUtils.setImage(mContext, userProfiles.get(0).getPortraitUri(), headImg);
                }
            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode e) {

            }
        });

    }

    /**
     * There is one slot, so this replaces any earlier listener; the singleton holds the listener
     * until it is replaced.
     */
    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * refuse gets the call type as an int. call gets it as text, along with the session's call id
     * and the source from getSource.
     */
    public interface DataListener {
        void refuse(int callType);

        void call(String targetId, String callId, String callType, int source);
    }


}
