/*
 * Runs the voice-call screen for the peer named by the "userId" extra. It ties together the
 * RongCallClient call listener, a count-up timer, SendMessageManager and the presenter. The timer
 * starts when the call connects, or at once when the screen is reopened from the floating window
 * with a positive "time". Its text also tells hangUp whether the call had connected. Leaving hands
 * the call to VideoService when overlay permission is granted. Presenter results are posted with
 * runOnUiThread to update the recharge and gift dialogs, the low-balance tip and the gift button.
 * Gift messages from the peer play an SVGA animation and are marked as looked at.
 */
package com.galdavex.jwly.ui.activity.message;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.AliPayBean;
import com.galdavex.jwly.bean.CoinBean;
import com.galdavex.jwly.bean.CouponListBean;
import com.galdavex.jwly.bean.GiftBean;
import com.galdavex.jwly.bean.GiftListBean;
import com.galdavex.jwly.bean.OnlineStatusListBean;
import com.galdavex.jwly.bean.PayMethodsListBean;
import com.galdavex.jwly.bean.RechargeListBean;
import com.galdavex.jwly.manage.AudioManager;
import com.galdavex.jwly.manage.SendMessageManager;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.activity.UserCenterActivity;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.TipDialog;
import com.galdavex.jwly.ui.dialog.message.GiftShopDialog;
import com.galdavex.jwly.ui.dialog.message.GiveGiftDialog;
import com.galdavex.jwly.ui.dialog.mine.RechargeDialog;
import com.galdavex.jwly.utils.CountUpTimerUtils;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.PermissionUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.ToastUtil;
import com.galdavex.jwly.viewsry.GiftContent;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.imlib.model.UserProfile;

import org.json.JSONObject;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Voice call screen, the audio twin of VideoCallActivity: extras "userId" ("user_<n>") and "time"
 * (elapsed ms when coming back from the floating window).
 */
public class VoiceCallActivity extends BaseActivity implements View.OnClickListener {

    private ImageView guaduan;
    private ImageView speaker;
    private TextView speakerTv;
    private ImageView microphone;
    private TextView microphoneTv;
    private ImageView liwu;
    private ImageView chongzhi;
    private ImageView reqiqiu;
    private ImageView headImg;
    private TextView name;
    private TextView timeTv;
    private TextView recharge;
    private LinearLayout tipRecharge;
    private LinearLayout userinfo;
    private SVGAImageView svgaImg;

    /**
     * Starts off, and initAttr applies it to the call, so the label and the audio route agree from
     * the start.
     */
    private boolean isSpeaker = false;
    private boolean isMicrophone = true;
    private String userId;
    private CountUpTimerUtils countUpTimerUtils;
    private RechargeDialog rechargeDialog;
    private GiftShopDialog giftShopDialog;
    /**
     * Null until systemConfigGift delivers the list. Until then the gift button does nothing.
     */
    private GiftListBean giftListBean;
    /**
     * Null until configGiftVideo delivers it. Until then the reqiqiu button does nothing.
     */
    private GiftBean giftBean;
    private SendMessageManager sendMessageManager;

    @Override
    public int setLayout() {
        return R.layout.activity_voice_call;
    }

    @Override
    public void initVar() {
        setWindow2();
        userId = getIntent().getStringExtra("userId");
        // A screen opened from the floating window resumes counting from this value. A new call
        // starts from 0.
        countUpTimerUtils = new CountUpTimerUtils(getIntent().getLongExtra("time", 0l));
        sendMessageManager = new SendMessageManager();
    }

    @Override
    public void initView() {
        guaduan = findViewById(R.id.guaduan);
        speaker = findViewById(R.id.speaker);
        speakerTv = findViewById(R.id.speakerTv);
        microphone = findViewById(R.id.microphone);
        microphoneTv = findViewById(R.id.microphoneTv);
        liwu = findViewById(R.id.liwu);
        chongzhi = findViewById(R.id.chongzhi);
        reqiqiu = findViewById(R.id.reqiqiu);
        headImg = findViewById(R.id.headImg);
        name = findViewById(R.id.name);
        timeTv = findViewById(R.id.timeTv);
        recharge = findViewById(R.id.recharge);
        tipRecharge = findViewById(R.id.tipRecharge);
        userinfo = findViewById(R.id.userinfo);
        svgaImg = findViewById(R.id.svgaImg);
    }

    @Override
    public void initAttr() {
        // Installs this screen's handlers for connect, disconnect and ringing events of the call.
        CallStatusListener();
        RongCallClient.getInstance().setEnableSpeakerphone(isSpeaker);
        // The results arrive in systemConfigGift and configGiftVideo, which fill giftListBean and
        // giftBean.
        presenter.systemConfigGift();
        presenter.configGiftVideo();
        RongCoreClient.addOnReceiveMessageListener(onReceiveMessageWrapperListener);
        // The profile callback also starts the online-status check, whose remark can then replace
        // the displayed name.
        sendMessageManager.getUserInfo(userId);
        // Coming back from the floating window: the call is already up, so the timer resumes.
        if (getIntent().getLongExtra("time", 0l) > 0) {
            countUpTimerUtils.start();
        }
    }

    @Override
    public void initAction() {
        guaduan.setOnClickListener(this);
        speaker.setOnClickListener(this);
        microphone.setOnClickListener(this);
        liwu.setOnClickListener(this);
        chongzhi.setOnClickListener(this);
        recharge.setOnClickListener(this);
        reqiqiu.setOnClickListener(this);
        userinfo.setOnClickListener(this);
        // Without overlay permission the screen stays and asks for it, with request code 1000.
        // With permission the call moves to the overlay and the screen closes without hanging up.
        back.setOnClickListener(v -> {
            if (!PermissionUtils.hasOverlayPermission(this)) {
                TipDialog tipDialog = new TipDialog(this, "获取权限提醒", "为更好的接收消息，请设置允许应用获取悬浮窗权限。", "去设置", "取消");
                tipDialog.setTipListener(new TipDialog.TipListener() {
                    @Override
                    public void close() {

                    }

                    @Override
                    public void sure() {
                        // The settings result is only checked for failure, so after granting the
                        // user has to leave the screen again.
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), 1000);
                    }
                });
                tipDialog.show();
            } else {
                startFloat();
                finish();
            }
        });
        sendMessageManager.setHistoryMessageListener(new SendMessageManager.SendMessageListener() {
            @Override
            public void historyMessage(List<Message> messages, int messageId, int options) {

            }

            @Override
            public void refreshMessage() {

            }

            @Override
            public void sendFail(boolean balance, String message) {
                // Failures with an empty message are silent.
                if (!StringUtils.isEmpty(message))
                    ToastUtil.showMessage(message);
            }

            @Override
            public void sendSuccess(String targetId, boolean track) {
                // Sets the static ConversationActivity.refreshList flag.
                ConversationActivity.refreshList = true;
            }

            @Override
            public void getUserInfo(UserProfile userProfile) {
                if (userProfile != null) {
                    ImageUtils.setImage(VoiceCallActivity.this, userProfile.getPortraitUri(), headImg);
                    name.setText(userProfile.getName());
                    List<String> userIds = new ArrayList<>();
                    // The presenter takes the numeric part of the id: "user_42" becomes "42".
                    userIds.add(userId.replace("user_", ""));
                    presenter.checkOnlineStatus(userIds);
                }
            }
        });
        countUpTimerUtils.setOnTimeUpdateListener(new CountUpTimerUtils.OnTimeUpdateListener() {
            @Override
            public void onTimeUpdated(long currentTime) {
            }

            @Override
            public void onTimeFormatted(String formattedTime, boolean specificTimeReached) {
                timeTv.setText(formattedTime);
                // At the specific time the coin balance is fetched again, which can show the
                // low-balance tip through getUserCoin.
                if (specificTimeReached) {
                    presenter.getUserCoin();
                }
            }
        });
    }

    /**
     * Hands the running call to the floating window of VideoService, with the elapsed time.
     */
    private void startFloat() {
        // Type "voice" makes the service leave out the video and reopen this screen on tap.
        startService(new Intent(this, VideoService.class).putExtra("userId", userId).putExtra("time", countUpTimerUtils.getElapsedTime()).putExtra("type", "voice"));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Without permission the call is hung up here. The screen itself is closed by the
            // disconnect callback, which finishes it.
            if (!PermissionUtils.hasOverlayPermission(this)) {
                hangUp();
            } else {
                startFloat();
            }
        }
        // After either branch, super.onKeyUp still performs the default back handling.
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Before the timer runs ("mm:ss" is five characters) the call is reported as cancelled
     * (callEnded), afterwards as hung up (hangUpTheCall).
     */
    private void hangUp() {
        try {
            if (RongCallClient.getInstance() != null && RongCallClient.getInstance().getCallSession() != null) {
                // A running timer shows five characters, such as "00:37", and leads to
                // hangUpTheCall. The ringing text "等待对方接受邀请..." has another length and leads to
                // callEnded.
                if (timeTv.getText().toString().length() != 5) {
                    // The target id loses its "user_" prefix: "user_7" becomes "7".
                    presenter.callEnded(RongCallClient.getInstance().getCallSession().getTargetId().replace("user_", ""), 0, 1);
                } else {
                    presenter.hangUpTheCall(RongCallClient.getInstance().getCallSession().getCallId());
                }
                // The call itself is hung up in both branches, after the server has been told.
                RongCallClient.getInstance().hangUpCall(RongCallClient.getInstance().getCallSession().getCallId());
            }
        } catch (Exception e) {
            // Any exception is printed and ignored, so the caller's finish still runs.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request made from the back button. Only a failure is reported, and a grant
        // changes nothing on screen.
        if (requestCode == 1000) {
            if (!Settings.canDrawOverlays(this)) {
                ToastUtil.showMessage("授权失败");
            }
        }
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.guaduan) {
            // Stops the app AudioManager's playback before the call is hung up and the screen is
            // closed.
            AudioManager.getInstance().stopAudio();
            hangUp();
            // The screen closes at once rather than waiting for the disconnect callback.
            finish();
        } else if (view.getId() == R.id.speaker) {
            // Icon, label and call engine change together, so they cannot drift apart.
            isSpeaker = !isSpeaker;
            speaker.setImageResource(isSpeaker ? R.drawable.ic_call_speaker_open : R.drawable.ic_call_speaker_close);
            speakerTv.setText(isSpeaker ? "扬声器已开" : "扬声器已关");
            RongCallClient.getInstance().setEnableSpeakerphone(isSpeaker);
        } else if (view.getId() == R.id.microphone) {
            isMicrophone = !isMicrophone;
            microphone.setImageResource(isMicrophone ? R.drawable.ic_call_microphone_open : R.drawable.ic_call_microphone_close);
            microphoneTv.setText(isMicrophone ? "麦克风已开" : "麦克风已关");
            // Turns off sending local audio rather than muting the device.
            RongCallClient.getInstance().setEnableLocalAudio(isMicrophone);
        } else if (view.getId() == R.id.liwu) {
            if (giftListBean != null) {
                // A new dialog is made on each click. The field keeps the latest one, so
                // getUserCoin can update its balance.
                giftShopDialog = new GiftShopDialog(this, giftListBean.getData(), null);
                giftShopDialog.setGiftListener(new GiftShopDialog.GiftListener() {
                    @Override
                    public void sure(int price, GiftListBean.GiftBean bean) {
                        // The animation plays locally straight away, and the gift is then sent to
                        // the peer.
                        showGift(bean.getAnimation());
                        sendMessageManager.sendGiftMessage(userId, bean);
                    }
                });
                giftShopDialog.show();
                // Fetches the balance so the open dialog gets it through getUserCoin.
                presenter.getUserCoin();
            }
        } else if (view.getId() == R.id.chongzhi || view.getId() == R.id.recharge) {
            // The field keeps the open dialog so the presenter callbacks below can feed it
            // packages, coupons, payment methods, balance and payment results.
            rechargeDialog = new RechargeDialog(this, this);
            rechargeDialog.setRechargeListener(new RechargeDialog.RechargeListener() {
                @Override
                public void goldRechargePackages() {
                    presenter.goldRechargePackages();
                }

                @Override
                public void searchForAllCouponsOfTheUser() {
                    presenter.searchForAllCouponsOfTheUser();
                }

                @Override
                public void paymentMethods() {
                    presenter.paymentMethods();
                }

                @Override
                public void getUserCoin() {
                    presenter.getUserCoin();
                }

                @Override
                public void purchaseGold(RechargeListBean.RechargeBean rechargeBean, int payType) {
                    // The coupon code comes from detailDO when it is present, otherwise an empty
                    // string is sent.
                    if (rechargeBean.getDetailDO() != null) {
                        presenter.purchaseGold(rechargeBean.getId(), payType, rechargeBean.getDetailDO().getCouponCode());
                    } else {
                        presenter.purchaseGold(rechargeBean.getId(), payType, "");
                    }
                }
            });
            rechargeDialog.show();
        } else if (view.getId() == R.id.reqiqiu) {
            // Nothing happens until configGiftVideo has stored giftBean.
            if (giftBean != null) {
                GiveGiftDialog giveGiftDialog = new GiveGiftDialog(this, giftBean);
                giveGiftDialog.setTipListener(new GiveGiftDialog.TipListener() {
                    @Override
                    public void close() {

                    }

                    @Override
                    public void sure() {
                        showGift(giftBean.getData().getAnimation());
                        sendMessageManager.sendGiftMessage(userId, giftBean);
                    }
                });
                giveGiftDialog.show();
            }
        } else if (view.getId() == R.id.userinfo) {
            Map<String, String> map = new HashMap<>();
            // The user center takes the id without its "user_" prefix.
            map.put("userId", userId.replace("user_", ""));
            goActivity(UserCenterActivity.class, map);
        }
    }

    @Override
    public void goldRechargePackages(RechargeListBean rechargeListBean) {
        super.goldRechargePackages(rechargeListBean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                // A result that arrives after the dialog has closed is dropped.
                if (rechargeDialog != null && rechargeDialog.isShowing())
                    rechargeDialog.goldRechargePackages(rechargeListBean);
            }
        });
    }

    @Override
    public void paymentMethods(PayMethodsListBean payMethodsListBean) {
        super.paymentMethods(payMethodsListBean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rechargeDialog != null && rechargeDialog.isShowing())
                    rechargeDialog.paymentMethods(payMethodsListBean);
            }
        });
    }

    @Override
    public void searchForAllCouponsOfTheUser(CouponListBean couponListBean) {
        super.searchForAllCouponsOfTheUser(couponListBean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rechargeDialog != null && rechargeDialog.isShowing())
                    rechargeDialog.searchForAllCouponsOfTheUser(couponListBean);
            }
        });
    }

    @Override
    public void getUserCoin(CoinBean coinBean) {
        super.getUserCoin(coinBean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                if (rechargeDialog != null && rechargeDialog.isShowing())
                    rechargeDialog.getUserCoin(coinBean);
                // Only when the stored gender is "男". A balance of "99.5" shows the recharge tip,
                // while "100" hides it.
                if (MyApp.getInstance().isUserInfo() && MyApp.userInfoBean.getData().getUserGender().equals("男")) {
                    tipRecharge.setVisibility(Float.valueOf(coinBean.getData().getUserCoin()) < 100 ? View.VISIBLE : View.GONE);
                    // The open gift dialog gets the same balance.
                    if (giftShopDialog != null && giftShopDialog.isShowing())
                        giftShopDialog.setCoin(coinBean.getData().getUserCoin());
                }
            }
        });
    }

    @Override
    public void purchaseGold(AliPayBean aliPayBean, int payType) {
        super.purchaseGold(aliPayBean, payType);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rechargeDialog != null && rechargeDialog.isShowing())
                    rechargeDialog.purchaseGold(aliPayBean, payType);
            }
        });
    }

    @Override
    public void systemConfigGift(GiftListBean giftListBean) {
        super.systemConfigGift(giftListBean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stored on the UI thread, where the click handler reads it.
                VoiceCallActivity.this.giftListBean = giftListBean;
            }
        });
    }

    @Override
    public void configGiftVideo(GiftBean bean) {
        super.configGiftVideo(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                giftBean = bean;
                // The gift button appears, with the icon from the response, only for that gender.
                // Otherwise it stays hidden.
                if (MyApp.getInstance().isUserInfo() && MyApp.userInfoBean.getData().getUserGender().equals("男")) {
                    ImageUtils.setImage(VoiceCallActivity.this, bean.getData().getIcon(), reqiqiu);
                    reqiqiu.setVisibility(View.VISIBLE);
                } else {
                    reqiqiu.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void checkOnlineStatus(OnlineStatusListBean onlineStatusListBean) {
        super.checkOnlineStatus(onlineStatusListBean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty list, or a blank remark, keeps the profile name. Otherwise the
                // first entry's remark replaces it.
                if (onlineStatusListBean.getData() != null && !onlineStatusListBean.getData().isEmpty()
                        && !StringUtils.isEmpty(onlineStatusListBean.getData().get(0).getRemarks())) {
                    name.setText(onlineStatusListBean.getData().get(0).getRemarks());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
        // Returning to this screen ends VideoService, whose onDestroy removes the overlay, so the
        // overlay and the screen never show together.
        stopService(new Intent(this, VideoService.class));
    }

    private void CallStatusListener() {
        RongCallClient.getInstance().setVoIPCallListener(new IRongCallListener() {
            @Override
            public void onCallIncoming(RongCallSession rongCallSession, SurfaceView surfaceView) {
            }

            @Override
            public void onCallOutgoing(RongCallSession rongCallSession, SurfaceView surfaceView) {
            }

            @Override
            public void onCallConnected(RongCallSession rongCallSession, SurfaceView surfaceView) {
                // Stops the app AudioManager's playback once the call connects.
                AudioManager.getInstance().stopAudio();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // onDestroy sets the timer to null, so a late connect event must not start
                        // it.
                        if (countUpTimerUtils != null) {
                            countUpTimerUtils.start();
                        }
                    }
                });
            }

            @Override
            public void onCallDisconnected(RongCallSession rongCallSession, RongCallCommon.CallDisconnectedReason callDisconnectedReason) {
                // Sets the static MainActivity.isRecommendGirl flag on every disconnect.
                MainActivity.isRecommendGirl = true;
                AudioManager.getInstance().stopAudio();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A busy line is reported with a toast, and a call message with reason "4"
                        // and mediaType "0" is sent to the peer. Every other reason only shows the
                        // ended toast.
                        if (callDisconnectedReason.getValue() == RongCallCommon.CallDisconnectedReason.REMOTE_BUSY_LINE.getValue()) {
                            ToastUtil.showMessage("对方忙线中");
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("reason", "4");
                                jsonObject.put("mediaType", "0");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            sendMessageManager.sendCallMessage(userId, jsonObject.toString());
                        } else {
                            ToastUtil.showMessage("通话已结束");
                        }
                        // The screen closes on every disconnect, whatever the reason.
                        finish();
                    }
                });
            }

            @Override
            public void onRemoteUserRinging(String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the timer text while ringing. Because of its length, hangUp
                        // then takes the callEnded path.
                        timeTv.setText("等待对方接受邀请...");
                    }
                });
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

    private void showGift(String giftUrl) {
        // Downloads and decodes the SVGA file at the URL, then plays it in svgaImg. A malformed
        // URL is caught below, and a decode error is ignored.
        try {
            SVGAParser parser = new SVGAParser(this);
            parser.decodeFromURL(new URL(giftUrl), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    svgaImg.setVideoItem(svgaVideoEntity);
                    svgaImg.startAnimation();
                }

                @Override
                public void onError() {

                }
            }, new SVGAParser.PlayCallback() {
                @Override
                public void onPlay(List<? extends File> list) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    OnReceiveMessageWrapperListener onReceiveMessageWrapperListener = new OnReceiveMessageWrapperListener() {
        @Override
        public void onReceivedMessage(Message message, ReceivedProfile receivedProfile) {
            // Only "GT:GiftMsg" messages from this call's peer count. Every other message is
            // ignored.
            if (message.getObjectName().equals("GT:GiftMsg") && message.getSenderUserId().equals(userId)) {
                showGift(((GiftContent) message.getContent()).getShow());
                HashMap<String, String> expansionValue = new HashMap<String, String>();
                // Sets the message's "look" expansion to "1" by its UID. Both success and error
                // are ignored.
                expansionValue.put("look", "1");
                RongIMClient.getInstance().updateMessageExpansion(expansionValue, message.getUId(), new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countUpTimerUtils != null) {
            // The timer is paused and set to null, so the null check in the connect callback skips
            // it.
            countUpTimerUtils.pause();
            countUpTimerUtils = null;
        }
        // Removes the listener registered in initAttr, so gift messages no longer reach a
        // destroyed screen.
        RongCoreClient.removeOnReceiveMessageListener(onReceiveMessageWrapperListener);
    }
}
