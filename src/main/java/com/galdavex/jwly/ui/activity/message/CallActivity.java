/*
 * Shows an incoming call invitation and lets the user answer or refuse it. initAttr sets the title
 * from the call type, registers a call listener that closes the screen when the call disconnects,
 * and asks SendMessageManager for the caller's profile. Answering first checks the audio
 * permission, or audio and camera for video, and may resume through onRequestPermissionsResult.
 * accept() then asks the presenter to create a call room, and only when chatCreateACallRoom
 * returns is the IM call accepted and the voice or video screen opened. accept() and
 * chatCreateACallRoom each read the current session from RongCallClient again and close with a
 * toast if it is gone.
 */
package com.galdavex.jwly.ui.activity.message;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.manage.AudioManager;
import com.galdavex.jwly.manage.SendMessageManager;
import com.galdavex.jwly.manage.TagManager;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.PermissionUtils;
import com.galdavex.jwly.utils.ToastUtil;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserProfile;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Full-screen incoming call, opened with extras "userId" (the caller, "user_<n>") and "type"
 * ("audio"/"video"). Accepting creates the call room (chatCreateACallRoom), accepts the IM call and
 * opens the call screen; refusing reports callEnded and hangs up.
 */
public class CallActivity extends BaseActivity implements View.OnClickListener {

    private ImageView headImg;
    private TextView name;
    private TextView title;
    private ImageView jieting;
    private ImageView guaduan;
    /**
     * Passed unchanged to chatCreateACallRoom and on to the next screen, but with the "user_"
     * prefix removed for callEnded.
     */
    private String userId;
    /**
     * Only "audio" is tested anywhere, so any other value, null included, is handled as a video
     * call.
     */
    private String type;
    private SendMessageManager sendMessageManager;

    @Override
    public int setLayout() {
        return R.layout.activity_call;
    }

    @Override
    public void initVar() {
        setWindow2();
        userId = getIntent().getStringExtra("userId");
        type = getIntent().getStringExtra("type");
        sendMessageManager = new SendMessageManager();
    }

    @Override
    public void initView() {
        headImg = findViewById(R.id.headImg);
        name = findViewById(R.id.name);
        title = findViewById(R.id.title);
        jieting = findViewById(R.id.jieting);
        guaduan = findViewById(R.id.guaduan);
    }

    @Override
    public void initAttr() {
        title.setText("audio".equals(type) ? "邀请你语音通话" : "邀请你视频通话");
        CallStatusListener();
        // The profile comes back through getUserInfo of the listener set in initAction, not as a
        // return value.
        sendMessageManager.getUserInfo(userId);
    }

    @Override
    public void initAction() {
        jieting.setOnClickListener(this);
        guaduan.setOnClickListener(this);
        sendMessageManager.setHistoryMessageListener(new SendMessageManager.SendMessageListener() {
            @Override
            public void historyMessage(List<Message> list, int start, int options) {

            }

            @Override
            public void sendSuccess(String msg, boolean track) {

            }

            @Override
            public void sendFail(boolean balance, String msg) {

            }

            @Override
            public void getUserInfo(UserProfile userProfile) {
                // The callback can land after the screen has started closing, so the views are
                // only filled while the activity is still alive.
                if (userProfile != null && !isFinishing() && !isDestroyed()) {
                    ImageUtils.setImage(CallActivity.this, userProfile.getPortraitUri(), headImg);
                    name.setText(userProfile.getName());
                }
            }

            @Override
            public void refreshMessage() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jieting) {
            // An audio call needs only the microphone; anything else needs microphone and camera.
            // Returning here leaves accept() to onRequestPermissionsResult once the user answers
            // the prompt.
            if ("audio".equals(type)) {
                if (!PermissionUtils.hasAudioPermission(this)) {
                    PermissionUtils.requestAudioPermission(this);
                    return;
                }
            } else if (!PermissionUtils.hasAudioCameraPermission(this)) {
                PermissionUtils.requestAudioCameraPermission(this);
                return;
            }
            accept();
        } else if (v.getId() == R.id.guaduan) {
            AudioManager.getInstance().stopAudio();
            // Any exception from reporting or hanging up is only logged, and the screen still
            // finishes below.
            try {
                if (RongCallClient.getInstance().getCallSession() != null) {
                    // The caller id loses its prefix and the media flag is 0 for audio and 1
                    // otherwise; for "user_42" on an audio call this sends ("42", 0, 2).
                    presenter.callEnded(userId.replace("user_", ""), "audio".equals(type) ? 0 : 1, 2);
                    RongCallClient.getInstance().unregisterVideoFrameObserver();
                    // The call id is read from the session fetched again here, not from the one
                    // checked above.
                    RongCallClient.getInstance().hangUpCall(RongCallClient.getInstance().getCallSession().getCallId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }
    }

    private void accept() {
        // The session may have ended while the permission prompt was open, so it is checked before
        // any room is requested.
        if (RongCallClient.getInstance().getCallSession() == null) {
            ToastUtil.showMessage("通话已结束");
            finish();
            return;
        }
        // The source travels in the call's extra JSON as "type"; 1 when it is missing.
        int source = 1;
        try {
            // An extra of {"type":3} gives source 3; a null or malformed extra, or one without
            // "type", throws and leaves source at 1.
            source = new JSONObject(RongCallClient.getInstance().getCallSession().getExtra()).getInt("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loading dialog stays up until chatCreateACallRoom answers or the screen resumes.
        DialogShow();
        // The room type is sent as "0" for audio and "1" otherwise, and the callback branches on
        // "0" in the same way.
        presenter.chatCreateACallRoom(userId, RongCallClient.getInstance().getCallSession().getCallId(), "audio".equals(type) ? "0" : "1", source);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // accept() is retried only when the answered request matches a permission that is now
        // held; a denial leaves the invitation open.
        if ((requestCode == PermissionUtils.AUDIO && PermissionUtils.hasAudioPermission(this))
                || (requestCode == PermissionUtils.AUDIO_CAMERA && PermissionUtils.hasAudioCameraPermission(this))) {
            accept();
        }
    }

    @Override
    public void chatCreateACallRoom(ResultBean bean, String userId, String callType) {
        super.chatCreateACallRoom(bean, userId, callType);
        // All UI work is posted to the main thread, because the thread this callback arrives on is
        // not fixed here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                // The caller may have hung up while the room was being created, so the session is
                // checked again before accepting.
                if (RongCallClient.getInstance().getCallSession() == null) {
                    ToastUtil.showMessage("通话已结束");
                    finish();
                    return;
                }
                AudioManager.getInstance().stopAudio();
                // The IM call is accepted only after the room exists, so the next screen opens on
                // a live call.
                RongCallClient.getInstance().acceptCall(RongCallClient.getInstance().getCallSession().getCallId());
                Map<String, String> map = new HashMap<>();
                map.put("userId", userId);
                if (callType.equals("0")) {
                    goActivity(VoiceCallActivity.class, map);
                } else {
                    // Video calls also record a video tag for the caller before the screen opens.
                    new TagManager().addVideoTag(userId);
                    goActivity(VideoCallActivity.class, map);
                }
                // The invitation closes, so going back from the call screen does not return to it.
                finish();
            }
        });
    }

    @Override
    public void reloadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any loading dialog left open is closed whenever the screen comes back to the foreground.
        DialogDismiss();
    }

    /**
     * Until the call is answered, the caller hanging up closes this screen.
     */
    private void CallStatusListener() {
        // Only the connected and disconnected callbacks act; every other event is ignored on this
        // screen.
        RongCallClient.getInstance().setVoIPCallListener(new IRongCallListener() {
            @Override
            public void onCallIncoming(RongCallSession rongCallSession, SurfaceView surfaceView) {
            }

            @Override
            public void onCallOutgoing(RongCallSession rongCallSession, SurfaceView surfaceView) {
            }

            @Override
            public void onCallConnected(RongCallSession rongCallSession, SurfaceView surfaceView) {
                // Once the call connects, the audio played by AudioManager is stopped.
                AudioManager.getInstance().stopAudio();
            }

            @Override
            public void onCallDisconnected(RongCallSession rongCallSession, RongCallCommon.CallDisconnectedReason callDisconnectedReason) {
                // Whatever the disconnect reason, the audio stops and the screen closes on the
                // main thread with a toast.
                AudioManager.getInstance().stopAudio();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showMessage("通话已结束");
                        finish();
                    }
                });
            }

            @Override
            public void onRemoteUserRinging(String s) {
            }

            @Override
            public void onRemoteUserAccept(String s, RongCallCommon.CallMediaType callMediaType) {
            }

            @Override
            public void onRemoteUserJoined(String s, RongCallCommon.CallMediaType callMediaType, int i, SurfaceView surfaceView) {
            }

            @Override
            public void onRemoteUserInvited(String s, RongCallCommon.CallMediaType callMediaType) {
            }

            @Override
            public void onRemoteUserLeft(String s, RongCallCommon.CallDisconnectedReason callDisconnectedReason) {
            }

            @Override
            public void onMediaTypeChanged(String s, RongCallCommon.CallMediaType callMediaType, SurfaceView surfaceView) {
            }

            @Override
            public void onError(RongCallCommon.CallErrorCode callErrorCode) {
            }

            @Override
            public void onRemoteCameraDisabled(String s, boolean b) {
            }

            @Override
            public void onRemoteMicrophoneDisabled(String s, boolean b) {
            }

            @Override
            public void onNetworkReceiveLost(String s, int i) {
            }

            @Override
            public void onNetworkSendLost(int i, int i1) {
            }

            @Override
            public void onFirstRemoteVideoFrame(String s, int i, int i1) {
            }

            @Override
            public void onFirstRemoteAudioFrame(String s) {
            }

            @Override
            public void onAudioLevelSend(String s) {
            }

            @Override
            public void onAudioLevelReceive(HashMap<String, String> hashMap) {
            }

            @Override
            public void onRemoteUserPublishVideoStream(String s, String s1, String s2, SurfaceView surfaceView) {
            }

            @Override
            public void onRemoteUserUnpublishVideoStream(String s, String s1, String s2) {
            }
        });
    }
}
