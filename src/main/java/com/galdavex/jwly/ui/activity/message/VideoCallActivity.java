/*
 * Runs the screen for a one-to-one video call over the RongCloud call SDK. It places the camera
 * surfaces in a full-screen container and a small overlay window, counts up the call time, and
 * lets the user hang up, toggle speaker and microphone, switch camera, open beauty settings, send
 * gifts and buy coins. The init methods read the peer id and starting time from the intent,
 * register a call listener and an incoming-message listener, and ask the presenter for gift
 * config, coin balance and the peer's profile. Presenter results come back through the overridden
 * callbacks and are applied on the main thread. The two surfaces are kept in static fields so
 * onResume can put them back after the call was handed to VideoService.
 */
package com.galdavex.jwly.ui.activity.message;

import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.rtc.api.stream.RCRTCVideoView;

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
import com.galdavex.jwly.ui.dialog.message.BeautyDialog;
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
import io.rong.calllib.StartIncomingPreviewCallback;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.imlib.model.UserProfile;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * All button taps go through the single onClick below, which branches on the view id.
 */
public class VideoCallActivity extends BaseActivity  implements View.OnClickListener{

    private RelativeLayout youVideo;
    private ImageView guaduan;

    private ImageView speaker;
    private TextView speakerTv;

    private ImageView microphone;
    private TextView microphoneTv;

    private ImageView qiehuan;
    private ImageView meiyan;
    private LinearLayout meiyanL;
    private ImageView liwu;
    private ImageView chongzhi;

    private FrameLayout mineVideo;

    /**
     * Starts true to match the speakerphone enabled in initAttr; the speaker branch of onClick
     * flips it and pushes the new value to the call client.
     */
    private boolean isSpeaker = true;
    private boolean isMicrophone = true;
    /**
     * Tracks the camera facing flipped by the switch button, and also decides whether the surfaces
     * are mirrored in setVideoView and setVideoView2.
     */
    private boolean isFront = true;
    private String userId;
    private CountUpTimerUtils countUpTimerUtils;
    private RechargeDialog rechargeDialog;
    private GiftShopDialog giftShopDialog;
    private BeautyDialog beautyDialog;
    private GiftListBean giftListBean;
    private TextView timeTv;
    private TextView recharge;
    private LinearLayout tipRecharge;
    private SVGAImageView svgaImg;

    /**
     * Static, so the surfaces outlive a single activity instance; setVideoView2 and setVideoView
     * assign them, and onResume, the camera switch and the first-frame callbacks re-place them
     * from here.
     */
    public static SurfaceView mLocalVideo;
    public static SurfaceView mRemoteVideo;
    private GiftBean giftBean;
    private ImageView reqiqiu;
    private ImageView headImg;
    private TextView name;
    private LinearLayout userinfo;
    private SendMessageManager sendMessageManager;

    @Override
    public int setLayout() {
        return R.layout.activity_video_call;
    }

    @Override
    public void initVar() {
        setWindow2();
        // userId is the peer's id as sent in the intent; the code strips a "user_" prefix from it
        // wherever a bare id is needed.
        userId = getIntent().getStringExtra("userId");
        Log.e("语音通话", userId);
        // The count starts from the "time" extra, 0 when absent; the back handling passes
        // getElapsedTime to VideoService under the same key.
        countUpTimerUtils = new CountUpTimerUtils(getIntent().getLongExtra("time", 0l));
        // mLargeLayoutParams is built at construction, so the centering rule can be added here
        // before any surface is placed with it.
        mLargeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        sendMessageManager = new SendMessageManager();
    }

    @Override
    public void initView() {
        youVideo = findViewById(R.id.youVideo);
        guaduan = findViewById(R.id.guaduan);
        speaker = findViewById(R.id.speaker);
        microphone = findViewById(R.id.microphone);
        qiehuan = findViewById(R.id.qiehuan);
        meiyan = findViewById(R.id.meiyan);
        liwu = findViewById(R.id.liwu);
        chongzhi = findViewById(R.id.chongzhi);
        mineVideo = findViewById(R.id.mineVideo);
        timeTv = findViewById(R.id.timeTv);
        meiyanL = findViewById(R.id.meiyanL);
        tipRecharge = findViewById(R.id.tipRecharge);
        recharge = findViewById(R.id.recharge);
        svgaImg = findViewById(R.id.svgaImg);
        microphoneTv = findViewById(R.id.microphoneTv);
        speakerTv = findViewById(R.id.speakerTv);
        headImg = findViewById(R.id.headImg);
        name = findViewById(R.id.name);
        reqiqiu = findViewById(R.id.reqiqiu);
        userinfo = findViewById(R.id.userinfo);
    }

    @Override
    public void initAttr() {
        // Registers the call listener that moves surfaces, starts the timer and closes the screen
        // as the call progresses.
        CallStatusListener();
        // Beauty controls are hidden for male users and shown for any other gender value; when no
        // user info is loaded the row keeps its layout visibility.
        if (MyApp.getInstance().isUserInfo()){
            if (MyApp.userInfoBean.getData().getUserGender().equals("男")){
                meiyanL.setVisibility(View.GONE);
            }else {
                meiyanL.setVisibility(View.VISIBLE);
            }
        }
        // Applies the initial speaker state (on) so the call client matches the speaker icon
        // before any tap.
        RongCallClient.getInstance().setEnableSpeakerphone(isSpeaker);
        // The answers arrive in systemConfigGift and configGiftVideo; until then the gift and
        // quick-gift branches of onClick do nothing because their beans are still null.
        presenter.systemConfigGift();
        presenter.configGiftVideo();
        // Paired with removeOnReceiveMessageListener in onDestroy, so gift messages are only
        // handled while this screen exists.
        RongCoreClient.addOnReceiveMessageListener(onReceiveMessageWrapperListener);
        // The profile arrives in the getUserInfo callback set in initAction, which then requests
        // the peer's online status.
        sendMessageManager.getUserInfo(userId);
    }

    @Override
    public void initAction() {
        guaduan.setOnClickListener(this);
        speaker.setOnClickListener(this);
        microphone.setOnClickListener(this);
        qiehuan.setOnClickListener(this);
        meiyan.setOnClickListener(this);
        liwu.setOnClickListener(this);
        chongzhi.setOnClickListener(this);
        recharge.setOnClickListener(this);
        reqiqiu.setOnClickListener(this);
        userinfo.setOnClickListener(this);
        // The on-screen back button needs overlay permission: without it the user is sent to grant
        // it, and with it the call is handed to VideoService.
        back.setOnClickListener(v -> {
            if (!PermissionUtils.hasOverlayPermission(this)){
                TipDialog tipDialog = new TipDialog(this,"获取权限提醒","为更好的接收消息，请设置允许应用获取悬浮窗权限。","去设置","取消");
                tipDialog.setTipListener(new TipDialog.TipListener() {
                    @Override
                    public void close() {

                    }

                    @Override
                    public void sure() {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        // Request code 1000 is checked in onActivityResult, which only reports a
                        // refusal.
                        startActivityForResult(intent, 1000);
                    }
                });
                tipDialog.show();
            }else {
                // Hands the call to VideoService with the peer id and elapsed time, then closes;
                // onResume stops that service again if this screen comes back.
                startService(new Intent(this,VideoService.class).putExtra("userId",userId).putExtra("time",countUpTimerUtils.getElapsedTime()));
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
                // Failure text from the send is shown only when it is non-empty; the balance flag
                // is not used here.
                if (!StringUtils.isEmpty(message))
                    ToastUtil.showMessage(message);
            }

            @Override
            public void sendSuccess(String targetId, boolean track) {
                // Sets ConversationActivity's static refreshList flag after a gift or call message
                // is sent.
                ConversationActivity.refreshList = true;
            }

            @Override
            public void getUserInfo(UserProfile userProfile) {
                // A null profile leaves the header as it was and skips the online-status request.
                if (userProfile!=null){
                    ImageUtils.setImage(VideoCallActivity.this,userProfile.getPortraitUri(),headImg);
                    name.setText(userProfile.getName());
                    List<String> userIds  = new ArrayList<>();
                    // The online-status request takes the bare id, so "user_123" becomes "123";
                    // its result may replace the shown name with a remark in checkOnlineStatus.
                    userIds.add(userId.replace("user_",""));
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
                // When the timer reports its special point, the coin balance is fetched;
                // getUserCoin then shows the low-balance tip for male users under 100 coins.
                if (specificTimeReached){
                    presenter.getUserCoin();
                }
            }
        });
        // Shows the camera preview in the large container while the call is still being set up.
        RongCallClient.getInstance().startIncomingPreview(new StartIncomingPreviewCallback() {
            @Override
            public void onDone(boolean b, SurfaceView surfaceView) {
                if (surfaceView!=null&&youVideo!=null){
                    setVideoView(surfaceView);
                }
            }

            @Override
            public void onError(int i) {

            }
        });
        // Tapping the small window swaps the two surfaces between the containers; it does not
        // update mLocalVideo or mRemoteVideo, so later setVideoView calls put each surface back in
        // its usual container.
        mineVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If either container is empty, getChildAt returns null and the calls below
                    // throw, which the catch only logs.
                    SurfaceView mineSurfaceView = (SurfaceView)mineVideo.getChildAt(0);
                    SurfaceView otherSurfaceView = (SurfaceView)youVideo.getChildAt(0);
                    // Hidden before moving and shown 30 ms after, the same pattern setVideoView
                    // uses when re-parenting a surface.
                    mineSurfaceView.setVisibility(View.INVISIBLE);
                    youVideo.removeAllViews();
                    mineVideo.removeAllViews();
                    // The surface moving to the large container is put below and the one moving to
                    // the small window on top, so the small SurfaceView draws over the full-screen
                    // one.
                    mineSurfaceView.setZOrderOnTop(false);
                    mineSurfaceView.setZOrderMediaOverlay(false);
                    youVideo.addView(mineSurfaceView,mLargeLayoutParams);
                    otherSurfaceView.setZOrderOnTop(true);
                    otherSurfaceView.setZOrderMediaOverlay(true);
                    mineVideo.addView(otherSurfaceView);
                    mineVideo.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mineSurfaceView.setVisibility(View.VISIBLE);
                        }
                    },30);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Hardware back does the reverse of the on-screen back button's permission check: without
        // overlay permission it hangs up, with it it starts VideoService without finishing; either
        // way the default key handling follows.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            if (!PermissionUtils.hasOverlayPermission(this)){
                try {
                    if (RongCallClient.getInstance()!=null&&RongCallClient.getInstance().getCallSession()!=null){
                        // While ringing, timeTv holds "等待对方接受邀请..." (11 characters), so a text not
                        // exactly five characters long reports callEnded to the presenter.
                        if (timeTv.getText().toString().length()!=5){
                            presenter.callEnded(
                                    RongCallClient.getInstance().getCallSession().getTargetId().replace("user_",""),
                                    1,1);
                        }
                        RongCallClient.getInstance().unregisterVideoFrameObserver();
                        // Hang-up uses the current session's call id, read after the frame
                        // observer is removed.
                        RongCallClient.getInstance().hangUpCall(RongCallClient.getInstance().getCallSession().getCallId());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }else {
                startService(new Intent(this,VideoService.class).putExtra("userId",userId).putExtra("time",countUpTimerUtils.getElapsedTime()));
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000){
            // Only a refusal is reported; on success nothing happens until the user presses back
            // again.
            if (!Settings.canDrawOverlays(this) ){
                ToastUtil.showMessage("授权失败");
            }
        }
    }

    @Override
    public void reloadData() {

    }



    @Override
    public void onClick(View view) {
        // Hang-up: a text that is not five characters reports callEnded, a five-character text
        // reports hangUpTheCall with the call id; both then leave the call and close. With no
        // session the screen just closes.
        if (view.getId()==R.id.guaduan){
            try {
                if (RongCallClient.getInstance()!=null&&RongCallClient.getInstance().getCallSession()!=null){
                    if (timeTv.getText().toString().length()!=5){
                        presenter.callEnded(
                                RongCallClient.getInstance().getCallSession().getTargetId().replace("user_",""),
                                1,1);
                    }else {
                        presenter.hangUpTheCall(RongCallClient.getInstance().getCallSession().getCallId());
                    }
                    RongCallClient.getInstance().unregisterVideoFrameObserver();
                    RongCallClient.getInstance().hangUpCall(RongCallClient.getInstance().getCallSession().getCallId());
                    finish();
                }else {
                    finish();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }else if (view.getId()==R.id.speaker){
            // Speaker toggle: flips the flag, swaps icon and label, then applies the new value to
            // the call client.
            if (RongCallClient.getInstance()!=null){
                if (isSpeaker){
                    isSpeaker = false;
                    speaker.setImageResource(R.drawable.ic_call_speaker_close);
                    speakerTv.setText("扬声器已关");
                }else {
                    isSpeaker = true;
                    speaker.setImageResource(R.drawable.ic_call_speaker_open);
                    speakerTv.setText("扬声器已开");
                }
                RongCallClient.getInstance().setEnableSpeakerphone(isSpeaker);
            }
        }else if (view.getId()==R.id.microphone){
            // Microphone toggle works the same way, applying the flag through setEnableLocalAudio.
            if (RongCallClient.getInstance()!=null){
                if (isMicrophone){
                    isMicrophone = false;
                    microphone.setImageResource(R.drawable.ic_call_microphone_close);
                    microphoneTv.setText("麦克风已关");
                }else {
                    isMicrophone = true;
                    microphone.setImageResource(R.drawable.ic_call_microphone_open);
                    microphoneTv.setText("麦克风已开");
                }
                RongCallClient.getInstance().setEnableLocalAudio(isMicrophone);
            }
        } else if (view.getId()==R.id.qiehuan){
            if (RongCallClient.getInstance()!=null){
                Log.e("请求","切换相机");
                // isFront is flipped before the surfaces are re-placed so their mirroring already
                // uses the new facing when switchCamera runs.
                isFront = !isFront ;
                if(mLocalVideo != null) {
                    setVideoView2(mLocalVideo);
                }
                if(mRemoteVideo != null){
                    setVideoView(mRemoteVideo);
                }
                RongCallClient.getInstance().switchCamera();
            }
        }else if (view.getId()==R.id.meiyan){
            // Beauty is offered only when MyApp.csyInitSuccess is set; otherwise a tip dialog with
            // no actions is shown.
            if (MyApp.csyInitSuccess){
                showDialog();
            }else {
                TipDialog tipDialog = new TipDialog(this,"提示","当前版本过低，无法使用美颜功能，请联系客服更新版本。","确定","取消");
                tipDialog.setTipListener(new TipDialog.TipListener() {
                    @Override
                    public void close() {

                    }

                    @Override
                    public void sure() {

                    }
                });
                tipDialog.show();
            }
        }else if (view.getId()==R.id.liwu){
            // giftListBean is null until systemConfigGift has answered, so taps before that are
            // ignored.
            if (giftListBean!=null){
                giftShopDialog = new GiftShopDialog(this,giftListBean.getData(),null);
                giftShopDialog.setGiftListener(new GiftShopDialog.GiftListener() {
                    @Override
                    public void sure(int price, GiftListBean.GiftBean giftBean) {
                       try {
                           Log.e("送礼","赠送了一次礼物");
                           // The animation plays locally before the gift message is sent to the
                           // peer; any exception from either is only logged.
                           showGift(giftBean.getAnimation());
                           sendMessageManager.sendGiftMessage(userId,giftBean);
                       }catch (Exception e){
                           e.printStackTrace();
                       }
                    }
                });
                giftShopDialog.show();
                // Fetches the balance so getUserCoin can show it in the open shop; that update
                // only happens for male users.
                presenter.getUserCoin();
            }
        }else if (view.getId()==R.id.chongzhi){
            // The recharge dialog pulls its data through this listener, and each presenter result
            // is routed back in the overrides below only while the dialog is showing.
            rechargeDialog = new RechargeDialog(this,this);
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
                public void purchaseGold(RechargeListBean.RechargeBean rechargeBean,int payType) {
                    // The coupon code comes from the package's detail object; a package with no
                    // detail sends an empty code.
                    if (rechargeBean.getDetailDO()!=null){
                        presenter.purchaseGold(rechargeBean.getId(),payType,rechargeBean.getDetailDO().getCouponCode());
                    }else {
                        presenter.purchaseGold(rechargeBean.getId(),payType,"");
                    }
                }
            });
            rechargeDialog.show();
        }else if (view.getId()==R.id.recharge){
            // Same recharge dialog setup as the chongzhi button, opened from the low-balance tip.
            rechargeDialog = new RechargeDialog(this,this);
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
                public void purchaseGold(RechargeListBean.RechargeBean rechargeBean,int payType) {
                    if (rechargeBean.getDetailDO()!=null){
                        presenter.purchaseGold(rechargeBean.getId(),payType,rechargeBean.getDetailDO().getCouponCode());
                    }else {
                        presenter.purchaseGold(rechargeBean.getId(),payType,"");
                    }
                }
            });
            rechargeDialog.show();
        }else if (view.getId()==R.id.reqiqiu){
            // Quick gift uses the bean loaded by configGiftVideo; before that load the tap does
            // nothing.
            if (giftBean!=null){
                GiveGiftDialog giveGiftDialog = new GiveGiftDialog(this,giftBean);
                giveGiftDialog.setTipListener(new GiveGiftDialog.TipListener() {
                    @Override
                    public void close() {

                    }

                    @Override
                    public void sure() {
                        Log.e("送礼","赠送了一次礼物");
                        showGift(giftBean.getData().getAnimation());
                        sendMessageManager.sendGiftMessage(userId,giftBean);
                    }
                });
                giveGiftDialog.show();
            }
        }else if (view.getId()==R.id.userinfo){
            // The user page takes the bare id, with the "user_" prefix removed.
            Map<String,String> map = new HashMap<>();
            map.put("userId",userId.replace("user_",""));
            goActivity(UserCenterActivity.class,map);
        }
    }
    @Override
    public void goldRechargePackages(RechargeListBean rechargeListBean) {
        super.goldRechargePackages(rechargeListBean);
        // Each presenter result below is applied inside runOnUiThread so dialog and view updates
        // run on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                // Results that arrive after the recharge dialog was closed or never opened are
                // dropped.
                if(rechargeDialog!=null){
                    if (rechargeDialog.isShowing())
                        rechargeDialog.goldRechargePackages(rechargeListBean);
                }
            }
        });
    }

    @Override
    public void paymentMethods(PayMethodsListBean payMethodsListBean) {
        super.paymentMethods(payMethodsListBean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(rechargeDialog!=null){
                    if (rechargeDialog.isShowing())
                        rechargeDialog.paymentMethods(payMethodsListBean);
                }
            }
        });
    }

    @Override
    public void searchForAllCouponsOfTheUser(CouponListBean couponListBean) {
        super.searchForAllCouponsOfTheUser(couponListBean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(rechargeDialog!=null){
                    if (rechargeDialog.isShowing())
                        rechargeDialog.searchForAllCouponsOfTheUser(couponListBean);
                }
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
                if(rechargeDialog!=null){
                    if (rechargeDialog.isShowing())
                        rechargeDialog.getUserCoin(coinBean);
                }
                if (MyApp.getInstance().isUserInfo()){
                    if (MyApp.userInfoBean.getData().getUserGender().equals("男")){
                        // The balance string is parsed as a float: "99.5" gives 99.5, under 100,
                        // so the recharge tip shows; "100" hides it. A non-numeric string throws
                        // inside the posted runnable.
                        if (Float.valueOf(coinBean.getData().getUserCoin())<100){
                            tipRecharge.setVisibility(View.VISIBLE);
                        }else {
                            tipRecharge.setVisibility(View.GONE);
                        }
                        // The gift shop's coin display is only refreshed for male users, inside
                        // the same gender check.
                        if(giftShopDialog!=null){
                            if (giftShopDialog.isShowing())
                                giftShopDialog.setCoin(coinBean.getData().getUserCoin());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void purchaseGold(AliPayBean aliPayBean,int payType) {
        super.purchaseGold(aliPayBean,payType);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(rechargeDialog!=null){
                    if (rechargeDialog.isShowing())
                        rechargeDialog.purchaseGold(aliPayBean,payType);
                }
            }
        });
    }

    @Override
    public void systemConfigGift(GiftListBean giftListBean) {
        super.systemConfigGift(giftListBean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stored for the gift button; the list is only read when the shop is opened.
                VideoCallActivity.this.giftListBean = giftListBean;
            }
        });
    }

    @Override
    public void configGiftVideo(GiftBean bean) {
        super.configGiftVideo(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bean is kept for every user, but the quick-gift icon is loaded and shown
                // only for male users.
                giftBean = bean;
                if (MyApp.getInstance().isUserInfo()){
                    if (MyApp.userInfoBean.getData().getUserGender().equals("男")){
                        ImageUtils.setImage(VideoCallActivity.this,bean.getData().getIcon(),reqiqiu);
                        reqiqiu.setVisibility(View.VISIBLE);
                    }else {
                        reqiqiu.setVisibility(View.GONE);
                    }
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
                // Only the first status entry is read; its remark replaces the peer's name only
                // when it is non-empty.
                if (onlineStatusListBean.getData()!=null && !onlineStatusListBean.getData().isEmpty()){
                    if (!StringUtils.isEmpty(onlineStatusListBean.getData().get(0).getRemarks())){
                        name.setText(onlineStatusListBean.getData().get(0).getRemarks());
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attaches the static surfaces, which may have been in use elsewhere while the call ran
        // in VideoService.
        DialogDismiss();
        if(mLocalVideo != null){
            setVideoView2(mLocalVideo);
        }
        if(mRemoteVideo != null){
            setVideoView(mRemoteVideo);
        }
        // Coming back to this screen ends the VideoService hand-off started from the back
        // handling.
        stopService(new Intent(this,VideoService.class));
    }

    private void CallStatusListener(){
        RongCallClient.getInstance().setVoIPCallListener(new IRongCallListener() {

            @Override
            public void onCallIncoming(RongCallSession rongCallSession, SurfaceView surfaceView) {
                Log.e("视频监听","onCallIncoming");
            }

            @Override
            public void onCallOutgoing(RongCallSession rongCallSession, SurfaceView surfaceView) {
                Log.e("视频监听","onCallOutgoing");
                // Before connection the local surface is shown full screen in the large container.
                if (surfaceView!=null&&mineVideo!=null)
                    setVideoView(surfaceView);
            }

            @Override
            public void onCallConnected(RongCallSession rongCallSession, SurfaceView surfaceView) {
                Log.e("视频监听","onCallConnected");
                // Stops AudioManager playback once the call is connected.
                AudioManager.getInstance().stopAudio();
                if (surfaceView!=null&&mineVideo!=null)
                    setVideoView2(surfaceView);
                if (countUpTimerUtils!=null){
                    countUpTimerUtils.start();
                }
            }

            @Override
            public void onCallDisconnected(RongCallSession rongCallSession, RongCallCommon.CallDisconnectedReason callDisconnectedReason) {
                Log.e("视频监听","onCallDisconnected");
                MainActivity.isRecommendGirl = true;
                MainActivity.isRecommendGirl = true;
                AudioManager.getInstance().stopAudio();
                // A busy peer sends a call record message before closing; every other disconnect
                // reason just shows that the call ended and closes.
                if (callDisconnectedReason.getValue() == RongCallCommon.CallDisconnectedReason.REMOTE_BUSY_LINE.getValue()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showMessage("对方忙线中");
                            // The record is a JSON string with reason "4" and mediaType "1"; a put
                            // failure is logged and the partly filled object is still sent.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("reason","4");
                                jsonObject.put("mediaType","1");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            sendMessageManager.sendCallMessage(userId,jsonObject.toString());
                            finish();
                        }
                    });
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showMessage("通话已结束");
                            finish();
                        }
                    });

                }
            }

            @Override
            public void onRemoteUserRinging(String s) {
                Log.e("视频监听","onRemoteUserRinging");
                // This text is what the length checks in onClick and onKeyUp and the mirroring in
                // setVideoView test against.
                timeTv.setText("等待对方接受邀请...");
            }

            @Override
            public void onRemoteUserAccept(String s, RongCallCommon.CallMediaType callMediaType) {
                Log.e("视频监听","onRemoteUserAccept");

            }

            @Override
            public void onRemoteUserJoined(String s, RongCallCommon.CallMediaType callMediaType, int i, SurfaceView surfaceView) {
                Log.e("视频监听","onRemoteUserJoined");
                // The remote surface takes the large container when the peer joins.
                if (surfaceView!=null&&youVideo!=null)
                    setVideoView(surfaceView);
            }

            @Override
            public void onRemoteUserInvited(String s, RongCallCommon.CallMediaType callMediaType) {
                Log.e("视频监听","onRemoteUserInvited");

            }

            @Override
            public void onRemoteUserLeft(String s, RongCallCommon.CallDisconnectedReason callDisconnectedReason) {
                Log.e("视频监听","onRemoteUserLeft");

            }

            @Override
            public void onMediaTypeChanged(String s, RongCallCommon.CallMediaType callMediaType, SurfaceView surfaceView) {
                Log.e("视频监听","onMediaTypeChanged");

            }

            @Override
            public void onError(RongCallCommon.CallErrorCode callErrorCode) {
                Log.e("视频监听","onError");

            }

            @Override
            public void onRemoteCameraDisabled(String s, boolean b) {
                Log.e("视频监听","onRemoteCameraDisabled");

            }

            @Override
            public void onRemoteMicrophoneDisabled(String s, boolean b) {
                Log.e("视频监听","onRemoteMicrophoneDisabled");

            }

            @Override
            public void onNetworkReceiveLost(String s, int i) {
                Log.e("视频监听","onNetworkReceiveLost");

            }

            @Override
            public void onNetworkSendLost(int i, int i1) {
                Log.e("视频监听","onNetworkSendLost");

            }

            @Override
            public void onFirstRemoteVideoFrame(String s, int i, int i1) {
                Log.e("视频监听","onFirstRemoteVideoFrame");
                // When both surfaces are known and the frame is from userId (compared with any
                // prefix kept), both are re-placed so the remote fills the screen and the local
                // sits in the small window.
                if(mRemoteVideo != null && mLocalVideo != null) {
                    if(s.equals(userId)) {
                        setVideoView(mRemoteVideo);
                        setVideoView2(mLocalVideo);
                    }
                }
            }

            @Override
            public void onFirstRemoteAudioFrame(String s) {
                Log.e("视频监听","onFirstRemoteAudioFrame");
                // Same re-placement as the first video frame, triggered by the first audio frame.
                if(mRemoteVideo != null && mLocalVideo != null) {
                    if(s.equals(userId)) {
                        setVideoView(mRemoteVideo);
                        setVideoView2(mLocalVideo);
                    }
                }
            }

            @Override
            public void onAudioLevelSend(String s) {
                Log.e("视频监听","onAudioLevelSend");

            }

            @Override
            public void onAudioLevelReceive(HashMap<String, String> hashMap) {
                Log.e("视频监听","onAudioLevelReceive");

            }

            @Override
            public void onRemoteUserPublishVideoStream(String s, String s1, String s2, SurfaceView surfaceView) {
                Log.e("视频监听","onRemoteUserPublishVideoStream");

            }

            @Override
            public void onRemoteUserUnpublishVideoStream(String s, String s1, String s2) {
                Log.e("视频监听","onRemoteUserUnpublishVideoStream");

            }
        });
    }
    /**
     * Downloads and parses an SVGA file from the URL and plays it in svgaImg once ready; parse
     * errors are ignored, and a malformed URL throws here and is only logged.
     */
    private void showGift(String giftUrl){
        try {
            SVGAParser parser = new SVGAParser(this);
            parser.decodeFromURL(new URL(giftUrl),new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    svgaImg.setVideoItem(svgaVideoEntity);
                    svgaImg.startAnimation();
                }

                @Override
                public void onError() {

                }
            },new SVGAParser.PlayCallback() {
                @Override
                public void onPlay(List<? extends File> list) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is paused and cleared so its updates stop reaching this screen's views.
        if (countUpTimerUtils!=null){
            countUpTimerUtils.pause();
            countUpTimerUtils = null;
        }
        // Without this the message listener added in initAttr would keep calling into this
        // destroyed screen.
        RongCoreClient.removeOnReceiveMessageListener(onReceiveMessageWrapperListener);
    }

    // 同一个面板留着本次通话里选过的类、项和强度
    private void showDialog(){
        if (beautyDialog == null) {
            beautyDialog = new BeautyDialog(this);
        }
        beautyDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Full-size parameters for the large container, given the centering rule in initVar.
     */
    private RelativeLayout.LayoutParams mLargeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

    /**
     * Places a surface in the full-screen container as the remote view. Female users mirror it
     * while the timer text is five characters and otherwise only with the back camera; others do
     * the opposite. For example, a female user on the front camera while ringing (text of 11
     * characters) gets setMirror(false).
     */
    private void setVideoView(final SurfaceView mVideo) {
        if (MyApp.userInfoBean.getData().getUserGender().equals("女")){
            if (timeTv.getText().toString().length()==5){
                ((RCRTCVideoView) mVideo).setMirror(true);
            }else {
                ((RCRTCVideoView) mVideo).setMirror(!isFront);
            }

        }else {
            if (timeTv.getText().toString().length()==5){
                ((RCRTCVideoView) mVideo).setMirror(false);
            }else {
                ((RCRTCVideoView) mVideo).setMirror(isFront);
            }
        }

        // A View can belong to only one parent and addView throws otherwise, so the surface is
        // detached from wherever it was first.
        if (mVideo.getParent() != null)
            ((ViewGroup)mVideo.getParent()).removeView(mVideo);
        // Kept invisible while being re-parented and revealed 30 ms later.
        mVideo.setVisibility(View.INVISIBLE);
        // Whatever surface lands in the large container becomes mRemoteVideo, even the local
        // preview placed here before connection.
        mRemoteVideo = mVideo;
        youVideo.removeAllViews();
        // The large surface stays under the window, so the small overlay surface can draw over it.
        mVideo.setZOrderOnTop(false);
        mVideo.setZOrderMediaOverlay(false);
        youVideo.addView(mVideo, mLargeLayoutParams);
        youVideo.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVideo.setVisibility(View.VISIBLE);
            }
        },30);
    }

    /**
     * Places a surface in the small window as the local view, mirrored with the front camera, and
     * records it as mLocalVideo.
     */
    private void setVideoView2(final SurfaceView mVideo) {
        ((RCRTCVideoView) mVideo).setMirror(isFront);
        // Detached first for the same single-parent reason as in setVideoView.
        if (mVideo.getParent() != null)
            ((ViewGroup)mVideo.getParent()).removeView(mVideo);
        mVideo.setVisibility(View.INVISIBLE);
        mLocalVideo = mVideo;
        mineVideo.removeAllViews();
        // Both z-order flags put this surface above the large one, so the small window stays
        // visible over the remote video.
        mVideo.setZOrderOnTop(true);
        mVideo.setZOrderMediaOverlay(true);
        mineVideo.addView(mVideo);
        // Shown 30 ms after being added, matching setVideoView.
        mineVideo.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVideo.setVisibility(View.VISIBLE);
            }
        },30);
    }

    Boolean isRenderInit = false;
    /**
     * Handles incoming IM messages while the call screen exists; only gift messages from the call
     * peer are acted on.
     */
    OnReceiveMessageWrapperListener onReceiveMessageWrapperListener = new OnReceiveMessageWrapperListener() {

        @Override
        public void onReceivedMessage(Message message, ReceivedProfile receivedProfile) {
            receivedProfile.getLeft();
            receivedProfile.isOffline();
            receivedProfile.hasPackage();
            // Any object name other than "GT:GiftMsg", and gifts from anyone but userId, are
            // ignored.
            if (message.getObjectName().equals("GT:GiftMsg")){
                if (message.getSenderUserId().equals(userId)){
                    // The content is cast to GiftContent and its show URL is played with the same
                    // animation path as a sent gift.
                    GiftContent giftContent = (GiftContent)message.getContent();
                    showGift(giftContent.getShow());
                    // Marks the message with the "look" expansion key once the gift animation has
                    // been started.
                    updataMessage(message.getUId(),"look");
                }

            }
        }
    };
    /**
     * Sets expansion key to "1" on the message with this UID. Success and failure are both
     * ignored.
     */
    private void updataMessage(String messageId,String key){
        HashMap<String, String> expansionValue = new HashMap<String, String>();
        expansionValue.put(key, "1");
        RongIMClient.getInstance().updateMessageExpansion(expansionValue, messageId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }
}
