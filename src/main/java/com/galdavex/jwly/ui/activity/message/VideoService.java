/*
 * Shows a small draggable overlay window while a call continues outside its call screen. Each
 * start command reads "userId", "type" and "time" and rebuilds the overlay from scratch. For video
 * calls the remote SurfaceView is moved over from VideoCallActivity. A count-up timer resumes from
 * the given time and stops the service once no call session remains. A tap without dragging
 * reopens the matching call screen with the elapsed time. The overlay and timer are torn down in
 * removeFloat, which runs both before a rebuild and in onDestroy.
 */
package com.galdavex.jwly.ui.activity.message;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.utils.CountUpTimerUtils;
import com.galdavex.jwly.utils.PixelUtils;

import io.rong.calllib.RongCallClient;

/**
 * 通话小窗：离开通话页时显示通话时长（视频通话还有对方画面），点击回到通话页（type "voice" 回语音通话页）；通话结束时自动关闭
 */
public class VideoService extends Service {
    private WindowManager windowManager;
    private View floatView;
    /**
     * Shared by the touch handler, which changes x and y while dragging and pushes them back with
     * updateViewLayout.
     */
    private WindowManager.LayoutParams params;
    private CountUpTimerUtils timer;
    private String userId;
    private String type; // "voice" from VoiceCallActivity

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            userId = intent.getStringExtra("userId");
            type = intent.getStringExtra("type");
            long time = intent.getLongExtra("time", 0L);
            showFloat(time);
        }
        // With START_NOT_STICKY the system does not recreate a killed service, so an overlay only
        // exists after an explicit start.
        return START_NOT_STICKY;
    }

    private void showFloat(long time) {
        // Dropping any earlier overlay and timer first means that a second start replaces the
        // window instead of stacking another one.
        removeFloat();
        // Without an active call there is nothing to float, so the service ends at once.
        if (RongCallClient.getInstance().getCallSession() == null) {
            stopSelf();
            return;
        }
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        floatView = LayoutInflater.from(this).inflate(R.layout.view_float_video, null);
        FrameLayout videoL = floatView.findViewById(R.id.floatVideo);
        TextView timeTv = floatView.findViewById(R.id.floatTime);
        // A voice call never takes the remote video view. The container then stays empty, and only
        // the time shows.
        SurfaceView remote = "voice".equals(type) ? null : VideoCallActivity.mRemoteVideo;
        if (remote != null) {
            // A View can have only one parent, and addView throws if it already has one, so the
            // view is first detached from the call screen.
            if (remote.getParent() != null) {
                ((ViewGroup) remote.getParent()).removeView(remote);
            }
            videoL.addView(remote, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Counting resumes from the elapsed time handed over, so the overlay continues the call
        // screen's clock.
        timer = new CountUpTimerUtils(time);
        timer.setOnTimeUpdateListener(new CountUpTimerUtils.OnTimeUpdateListener() {
            @Override
            public void onTimeUpdated(long currentTime) {
                // 对方挂断或通话结束后关闭小窗
                if (RongCallClient.getInstance().getCallSession() == null) {
                    // stopSelf leads to onDestroy, which removes the overlay.
                    stopSelf();
                }
            }

            @Override
            public void onTimeFormatted(String formattedTime, boolean specificTimeReached) {
                timeTv.setText(formattedTime);
            }
        });
        timer.start();

        // 100 by 160 dp window. TYPE_APPLICATION_OVERLAY requires the overlay permission.
        // NOT_FOCUSABLE leaves key input to whatever is underneath, and NO_LIMITS allows placement
        // past the screen edges.
        params = new WindowManager.LayoutParams(
                PixelUtils.dip2px(this, 100), PixelUtils.dip2px(this, 160),
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        // Because of END gravity, x is measured in pixels from the right edge: the window starts
        // 20 px from the right and 200 px from the top.
        params.gravity = Gravity.TOP | Gravity.END;
        params.x = 20;
        params.y = 200;
        floatView.setOnTouchListener(new View.OnTouchListener() {
            float downX, downY;
            int startX, startY;
            boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Records the raw touch point and the window position at the start of each
                // gesture, so moves are applied relative to them.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    moved = false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // A shift of more than 10 px on either axis turns the gesture into a drag.
                    // Once set, moved stays true until the next ACTION_DOWN.
                    if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                        moved = true;
                    }
                    // 靠右对齐，x 向左为正
                    params.x = startX - (int) dx;
                    params.y = startY + (int) dy;
                    windowManager.updateViewLayout(floatView, params);
                } else if (event.getAction() == MotionEvent.ACTION_UP && !moved) {
                    backToCall();
                }
                // Every event is consumed. Without this the view would not receive the MOVE and UP
                // events that follow DOWN.
                return true;
            }
        });
        try {
            windowManager.addView(floatView, params);
        } catch (Exception e) {
            e.printStackTrace();
            // If adding the window failed, for example without overlay permission, the reference
            // is cleared so removeFloat does not try to remove a window that was never attached.
            floatView = null;
        }
    }

    // 回到通话页，带上已通话时长
    private void backToCall() {
        // The elapsed time goes to the call screen so its clock continues. It is 0 if the timer
        // has already been released.
        long time = timer == null ? 0 : timer.getElapsedTime();
        Intent intent = new Intent(this, "voice".equals(type) ? VoiceCallActivity.class : VideoCallActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("time", time);
        // NEW_TASK is required when starting an activity from a Service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        stopSelf();
    }

    private void removeFloat() {
        if (timer != null) {
            // The timer is paused before its reference is dropped, so a rebuild or destroy does
            // not leave the old one running alongside.
            timer.pause();
            timer = null;
        }
        if (floatView != null && windowManager != null) {
            ViewGroup videoL = floatView.findViewById(R.id.floatVideo);
            // Emptying the container detaches the remote SurfaceView, so the call screen can add
            // it to its own layout again.
            videoL.removeAllViews();
            try {
                // removeView throws for a view that is not attached. That is swallowed, so
                // teardown still clears the reference below.
                windowManager.removeView(floatView);
            } catch (Exception ignored) {
            }
        }
        floatView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The overlay goes away however the service ends: after a tap, when the call ends, or when
        // a call screen stops the service on resume.
        removeFloat();
    }
}
