/*
 * Runs in two modes, chosen by whether "userId" was passed. Without it, initAttr shows a random
 * avatar, joins the pool, sends a match request and starts a 30-second timeout that leaves the
 * pool and closes the screen. With it, the screen finishes any other instance, loads the matched
 * user's profile and lets accept send matchRespond. Its reply triggers chatCanWeMakeACall, and
 * only a "true" answer sends the call message and opens the call screen. Cancel leaves the pool or
 * cancels the match, depending on the mode, and always closes.
 */
package com.galdavex.jwly.ui.activity.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.MatchHeadListBean;
import com.galdavex.jwly.bean.MatchRequestBean;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.manage.AudioManager;
import com.galdavex.jwly.manage.SendMessageManager;
import com.galdavex.jwly.manage.TagManager;
import com.galdavex.jwly.ui.activity.message.VideoCallActivity;
import com.galdavex.jwly.ui.activity.message.VoiceCallActivity;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.PermissionUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 速配. Opened from the home entries with only "type" ("0" voice, "1" video) it asks for a match
 * and waits in the pool; the "match" push opens it again with "userId" ("user_"+id), and accepting
 * that match places the call with source "2", which the other side joins without ringing.
 */
public class ArrangementActivity extends BaseActivity implements View.OnClickListener {

    private ImageView headImg;
    private TextView name, tip, accept, cancel;
    /**
     * The bare id, or null in waiting mode; for example "user_42" becomes "42". Being null decides
     * both initAttr's branch and which cancel call is made.
     */
    private String userId;
    /**
     * 0 for voice and 1 for video. Any "type" other than "0", including a missing one, gives
     * video.
     */
    private int callType;
    private TagManager tagManager;
    private SendMessageManager sendMessageManager;

    /**
     * Message 1 ends a wait that found nobody.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only initAttr's delayed send in waiting mode posts this, and onDestroy removes it. A
            // screen that closes earlier therefore never runs the timeout.
            if (msg.what == 1) {
                ToastUtil.showMessage("当前无适合你的用户，请稍后再试");
                presenter.matchLeavePool();
                finish();
            }
        }
    };

    @Override
    public int setLayout() {
        return R.layout.activity_arrangement;
    }

    @Override
    public void initVar() {
        tagManager = new TagManager();
        sendMessageManager = new SendMessageManager();
        String id = getIntent().getStringExtra("userId");
        userId = StringUtils.isEmpty(id) ? null : id.replace("user_", "");
        callType = "0".equals(getIntent().getStringExtra("type")) ? 0 : 1;
    }

    @Override
    public void initView() {
        headImg = findViewById(R.id.headImg);
        name = findViewById(R.id.name);
        tip = findViewById(R.id.tip);
        accept = findViewById(R.id.accept);
        cancel = findViewById(R.id.cancel);
    }

    @Override
    public void initAttr() {
        setWindow2();
        setTitle(callType == 0 ? "语音速配" : "视频速配");
        if (userId == null) {
            tip.setText("正在为你匹配...");
            accept.setVisibility(View.GONE);
            presenter.matchRandomAvatar();
            presenter.matchJoinPool(callType);
            presenter.matchRequest(callType);
            // 30000 ms, which is 30 seconds, after the pool join and the request were sent.
            handler.sendEmptyMessageDelayed(1, 30000);
        } else {
            // A match replaces the screen that was waiting for it.
            for (BaseActivity activity : MyApp.activityList) {
                // Only other instances of this class are finished; this one stays to show the
                // match.
                if (activity instanceof ArrangementActivity && activity != this) {
                    activity.finish();
                }
            }
            tip.setText("匹配成功");
            accept.setVisibility(View.VISIBLE);
            // The call type goes along as the string "0" or "1".
            presenter.findUserInfo3(userId, callType + "");
        }
    }

    @Override
    public void initAction() {
        accept.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.accept) {
            // Voice needs audio only, while video needs audio and camera. When the permission is
            // missing, only the permission request is made, and matchRespond is not sent on this
            // tap.
            if (callType == 0 ? !PermissionUtils.hasAudioPermission(this) : !PermissionUtils.hasAudioCameraPermission(this)) {
                if (callType == 0) {
                    PermissionUtils.requestAudioPermission(this);
                } else {
                    PermissionUtils.requestAudioCameraPermission(this);
                }
                return;
            }
            DialogShow();
            presenter.matchRespond(userId, true);
        } else if (view.getId() == R.id.cancel) {
            // Waiting mode has no peer, so it only leaves the pool. Matched mode cancels with the
            // peer's bare id and the call type.
            if (userId == null) {
                presenter.matchLeavePool();
            } else {
                presenter.matchCancel(userId, callType);
            }
            finish();
        }
    }

    @Override
    public void matchRequest(MatchRequestBean bean) {
        super.matchRequest(bean);
    }

    @Override
    public void matchRandomAvatar(final MatchHeadListBean bean) {
        super.matchRandomAvatar(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bean.getData() != null && bean.getData().size() > 0) {
                    // Only the first avatar of the list is shown; an empty or null list leaves the
                    // head image as it is.
                    ImageUtils.setImageRadius(ArrangementActivity.this, bean.getData().get(0), headImg, 100);
                }
            }
        });
    }

    @Override
    public void findUserInfo3(final UserInfoBean bean, String type) {
        super.findUserInfo3(bean, type);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageUtils.setImageRadius(ArrangementActivity.this, bean.getData().getUserAvatar(), headImg, 100);
                name.setText(bean.getData().getUserNick());
            }
        });
    }

    @Override
    public void matchRespond(ResultBean bean) {
        super.matchRespond(bean);
        // The call check follows at once, whatever the respond result holds. The loading dialog
        // from accept stays up until chatCanWeMakeACall's reply dismisses it.
        presenter.chatCanWeMakeACall(userId, callType);
    }

    @Override
    public void chatCanWeMakeACall(final ResultBean bean, String id, int type) {
        super.chatCanWeMakeACall(bean, id, type);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                // The server's answer is compared as the string "true", so anything else, null
                // included, takes the refusal branch.
                if ("true".equals(bean.getData())) {
                    AudioManager.getInstance().playAudio(false);
                    Map<String, String> map = new HashMap<>();
                    // The call screens get the prefixed form of the id, the same form the messages
                    // and tags use.
                    map.put("userId", "user_" + userId);
                    if (callType == 0) {
                        sendMessageManager.sendVoiceCall("user_" + userId, "2");
                        tagManager.addVideoTag("user_" + userId);
                        goActivity(VoiceCallActivity.class, map);
                    } else {
                        // Only the video path calls registerVideo before sending the call. Both
                        // paths add the same video tag for the peer before opening the call
                        // screen.
                        sendMessageManager.registerVideo();
                        sendMessageManager.sendVideoCall("user_" + userId, "2");
                        tagManager.addVideoTag("user_" + userId);
                        goActivity(VideoCallActivity.class, map);
                    }
                    // Finishing after the call screen starts keeps back navigation from returning
                    // to this match.
                    finish();
                } else {
                    ToastUtil.showMessage(callType == 0 ? "无法拨打语音通话" : "无法拨打视频通话");
                    // The recharge dialog needs the user info to be loaded and the gender to be
                    // "男"; otherwise only the toast is shown.
                    if (MyApp.getInstance().isUserInfo() && MyApp.userInfoBean.getData().getUserGender().equals("男")) {
                        showRechargeDialog();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so that it cannot leave the pool or finish after the screen is
        // gone.
        handler.removeMessages(1);
    }

    @Override
    public void reloadData() {

    }
}
