/*
 * Shared base activity built on NetActivity that sets up the window, the layout, a floating top
 * banner, ad display and the common network-result dialogs. onCreate adds FLAG_SECURE unless user
 * info is loaded and the gender is not "男", inflates the subclass layout, attaches a hidden
 * floating view to the decor view and registers the activity in MyApp.activityList. It then runs
 * initVar, initView, initAttr and initAction in that order. Ad helpers are gated on MyApp.isNoRisk
 * and loaded system and user info, report through presenter.adCallback, and use a Handler whose
 * messages 1 and 2 act as 7-second load timeouts. Presenter callbacks are moved onto the UI thread
 * and either forwarded to one reused RechargeDialog while it is showing or turned into dialogs.
 */
package com.galdavex.jwly.ui.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.AliPayBean;
import com.galdavex.jwly.bean.CoinBean;
import com.galdavex.jwly.bean.CouponListBean;
import com.galdavex.jwly.bean.FloatingScreenBean;
import com.galdavex.jwly.bean.PayMethodsListBean;
import com.galdavex.jwly.bean.RechargeListBean;
import com.galdavex.jwly.bean.RedRainListBean;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.bean.WebSocketMatchBean;
import com.galdavex.jwly.bean.WebSocketTaskBean;
import com.galdavex.jwly.manage.AudioManager;
import com.galdavex.jwly.manage.SendMessageManager;
import com.galdavex.jwly.manage.TagManager;
import com.galdavex.jwly.ui.activity.ErrorActivity;
import com.galdavex.jwly.ui.activity.LoginActivity;
import com.galdavex.jwly.ui.activity.UserCenterActivity;
import com.galdavex.jwly.ui.activity.home.ArrangementActivity;
import com.galdavex.jwly.ui.activity.message.VideoCallActivity;
import com.galdavex.jwly.ui.activity.mine.RechargeActivity2;
import com.galdavex.jwly.ui.dialog.LoadingDialog;
import com.galdavex.jwly.ui.dialog.PlayVideoDialog;
import com.galdavex.jwly.ui.dialog.RedRainDialog;
import com.galdavex.jwly.ui.dialog.TipDialog;
import com.galdavex.jwly.ui.dialog.mine.ClaimCoupondDialog;
import com.galdavex.jwly.ui.dialog.mine.RechargeDialog;
import com.galdavex.jwly.ui.dialog.mine.TaskRewardDialog;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.PermissionUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.ToastUtil;
import com.galdavex.jwly.utilsads.BannerAdsUtils;
import com.galdavex.jwly.utilsads.InsertAdsUtils;
import com.galdavex.jwly.utilsads.NativeAdsUtils;
import com.galdavex.jwly.utilsads.OpenAdsUtils;
import com.galdavex.jwly.utilsads.RewardAdsUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;

import io.rong.calllib.RongCallClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the layout and init hooks and may override the empty hooks openAds, goMain,
 * rewarCloseAds and lookAdsSuccess, which the splash and rewarded-ad flows here call.
 */
public abstract class BaseActivity extends NetActivity {
    public ImageView back;
    public TextView title;
    /**
     * True between onResume and onPause. DialogShow and DialogDismiss act only while it is true,
     * so a paused activity neither shows nor hides the loading dialog.
     */
    public boolean isShow;
    /**
     * Created and shown at the end of onCreate, before onResume sets isShow. It therefore stays up
     * until a DialogDismiss call made after the activity has resumed.
     */
    public LoadingDialog loadingDialog;
    /**
     * onCreate calls these four hooks in the order initVar, initView, initAttr, initAction. This
     * happens after setContentView and after back and title are looked up, so the hooks can
     * already use those views.
     */
    public abstract void initAction();//设置点击监听
    public abstract void initVar();  //设置变量啊
    public abstract void initAttr(); //设置属性
    public abstract void initView();  //初始化view
    /**
     * The returned resource id goes straight to setContentView. back and title are wired only if
     * this layout contains R.id.back and R.id.title.
     */
    public abstract int setLayout();  //设置布局
    public abstract void reloadData();  //重新加载数据
    private InsertAdsUtils insertAdsUtils;  //插屏
    private BannerAdsUtils bannerAdsUtils;  //横幅
    private NativeAdsUtils nativeAdsUtils;  //原生
    private  RewardAdsUtils rewardAdsUtils;  //激励
    private  OpenAdsUtils openAdsUtils; //开屏
    /**
     * Inflated from R.layout.view_to_add and added to the decor view above the content. It stays
     * GONE until startAnimation fills it and slides it across the screen.
     */
    private View dynamicView;//要添加的动态view

    /**
     * Looked up through the activity's findViewById, which searches the decor view, so it can
     * resolve a view that lives inside dynamicView.
     */
    private SVGAImageView svgaImg2;
    /**
     * Holds the user chosen in the random-video dialog while audio/camera permission is requested.
     * The AUDIO_CAMERA branch of onRequestPermissionsResult reads it and then resets it to "".
     */
    private String playUserId = "";
    public static final int REQUEST_CODE = 99;
    /**
     * Timeout handler created on the thread that builds the activity. What 1 is the rewarded-ad
     * load timeout and what 2 is the splash-ad load timeout; both are posted with a 7000 ms delay
     * and removed by the matching load callbacks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 fires when no rewarded-ad load or error callback removed it within 7
            // seconds. It destroys the helper, hides the loader and asks the user to retry, but
            // only if a helper has been created.
            if (msg.what ==1){
                if (rewardAdsUtils!=null){
                    rewardAdsUtils.destroy();
                    DialogDismiss(); //取消Dialog
                    ToastUtil.showMessage("加载失败，请重试！");
                }
            }else if (msg.what ==2) {
                // Open-ad timeout (message 2). It only fires if the ad has not loaded and no splash
                // callback has cleared isOpenJump within 7000 ms.
                if (isOpenJump) {
                    if (openAdsUtils != null) {
                        openAdsUtils.destroy();
                        // goMain is the subclass hook, so the navigation taken after the timeout
                        // depends on the subclass override.
                        goMain();
                    }
                }
            }
        }
    };


    /**
     * Order matters: setWindow runs before setContentView, and setFloatView runs after it so the
     * floating view is added on top of the inflated content. rechargeDialog is created last, so
     * showRechargeDialog and the recharge callbacks rely on onCreate having finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindow();
        // Example: with user info loaded and gender "男", screenshots are blocked. With user info
        // loaded and any other gender they are allowed. Without user info they are blocked.
        if (MyApp.getInstance().isUserInfo()){
            if (MyApp.userInfoBean.getData().getUserGender().equals("男")){
                //禁止截屏录屏
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }else {
            //禁止截屏录屏
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(setLayout());

        setFloatView();
        // Registered so fail() can finish every open activity. onDestroy removes it again.
        MyApp.activityList.add(this);

        //继承baseActivity 页面公共返回按钮
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        // back is null when the layout has no R.id.back, and then no finish-on-click listener is
        // set.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        initVar();
        initView();
        initAttr();
        initAction();
        // The loading dialog exists only from here on, so a DialogShow or DialogDismiss made
        // inside the init hooks sees null and does nothing. The show() below also skips the isShow
        // check.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // Reused for every recharge prompt from this activity; showRechargeDialog only re-attaches
        // its listener and shows it.
        rechargeDialog = new RechargeDialog(this, this);
    }

    //设置title
    public void setTitle(String s) {
        if (title != null) {
            title.setText(s);
        }
    }


    //显示banner广告
    public void showBannerAds(RelativeLayout adsView){
        // Ads appear only when MyApp.isNoRisk is true; otherwise the container is left as it is.
        if (!MyApp.isNoRisk){
            return;
        }
        // Both checks are needed because the placement id comes from systemInfoBean and the user
        // id from userInfoBean in the setAds call below.
        if (MyApp.systemInfoBean==null||!MyApp.getInstance().isUserInfo()){
            return;
        }
        // A fresh helper replaces the field on each call; the close listener below reads the
        // field, so it destroys whichever banner helper is current at close time.
        bannerAdsUtils = new BannerAdsUtils();
        bannerAdsUtils.setAdsListener(new BannerAdsUtils.AdsListener() {
            @Override
            public void onAdShown(AdInfo adInfo) {
                // The three strings are passed positionally to UploadAdinfo as adSource, adType
                // and typeClass.
                UploadAdinfo(adInfo,"7","0","4");
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                // Clearing the container before destroying the helper removes the banner's views
                // from the page on close.
                adsView.removeAllViews();
                if (bannerAdsUtils!=null){
                    bannerAdsUtils.destroy();
                }
            }
        });
        bannerAdsUtils.setAds(this, MyApp.systemInfoBean.getData().getBannerAd(), MyApp.userInfoBean.getData().getUserId(), adsView);
    }

    //显示插入广告
    public void showInsertAds(){
        if (!MyApp.isNoRisk){
            return;
        }
        if (MyApp.systemInfoBean==null||!MyApp.getInstance().isUserInfo()){
            return;
        }
        insertAdsUtils = new InsertAdsUtils();
        insertAdsUtils.setInsertAds(new InsertAdsUtils.InsertAds() {
            @Override
            public void onInterstitialAdPlayStart(AdInfo info) {
                UploadAdinfo(info,"4","0","4");
            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {
                if (insertAdsUtils!=null){
                    insertAdsUtils.destroy();
                }
            }

            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {

            }
        });
        insertAdsUtils.setAds(this,MyApp.systemInfoBean.getData().getInterstitialAd(),MyApp.userInfoBean.getData().getUserId());
    }

    //显示原生广告
    public void showNativeAds(RelativeLayout adsView){
        if (!MyApp.isNoRisk){
            return;
        }
        if (MyApp.systemInfoBean==null||!MyApp.getInstance().isUserInfo()){
            return;
        }
        nativeAdsUtils = new NativeAdsUtils();
        nativeAdsUtils.setAdsListener(new NativeAdsUtils.AdsListener() {
            @Override
            public void onADExposed(AdInfo adInfo) {
                UploadAdinfo(adInfo,"5","0","4");
            }
        });
        nativeAdsUtils.setAds(this,MyApp.systemInfoBean.getData().getFeedAd(),MyApp.userInfoBean.getData().getUserId(),adsView);
    }

    //显示开屏广告

    /**
     * @param openJump 广告结束或失败后是否进入主页
     */
    public void showOpenAds(boolean openJump){
        // When isNoRisk is false, the method returns before arming the timeout or setting
        // isOpenJump, and goMain is not called even if openJump is true.
        if (!MyApp.isNoRisk){
            Log.e("开始广告","333333333");
            return;
        }
        // This 7-second load timeout is armed before any check and acts only while isOpenJump is
        // still true and openAdsUtils exists; a loaded ad removes it, and every close or failure
        // callback clears isOpenJump first, so a late timeout then does nothing. The timeout path
        // calls goMain() whatever openJump was.
        handler.sendEmptyMessageDelayed(2,7000);

        // Set before the info check. On the missing-info path below it stays true, so the pending
        // timeout still acts if openAdsUtils holds a helper from an earlier call.
        isOpenJump = true;
        if (MyApp.systemInfoBean==null||!MyApp.getInstance().isUserInfo()){
            Log.e("开始广告","2222222222222");
            if (openJump){
                goMain();
            }
            return;
        }
        Log.e("开始广告","11111111111");
        openAdsUtils = new OpenAdsUtils();
        openAdsUtils.setAdsListener(new OpenAdsUtils.AdsListener() {
            // Removing message 2 first keeps the timeout from destroying the ad while it plays.
            // The openAds hook then runs before play() starts the splash.
            @Override
            public void onSplashAdSuccessLoad(String placementId) {
                //开屏广告加载成功，此时可以开始播放。
                handler.removeMessages(2);
                openAds();
                openAdsUtils.play();
            }

            @Override
            public void onSplashAdSuccessPresent(AdInfo info) {
                //开屏广告展示成功。
                UploadAdinfo(info,"2","0","4");
            }

            // All three close and failure callbacks clear isOpenJump, optionally call goMain,
            // clear FLAG_FULLSCREEN from the window and destroy the helper. The timeout is not
            // removed here, but the cleared flag makes it do nothing.
            @Override
            public void onSplashAdFailToLoad(WindMillError windMillError, String s) {
                //开屏广告加载失败
                isOpenJump = false;
                if (openJump){
                    goMain();
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (openAdsUtils!=null){
                    openAdsUtils.destroy();
                }
            }

            @Override
            public void onSplashAdFailToPresent(WindMillError windMillError, String s) {
                //开屏广告展示失败
                isOpenJump = false;
                if (openJump){
                    goMain();
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (openAdsUtils!=null){
                    openAdsUtils.destroy();
                }
            }

            @Override
            public void onSplashClosed(AdInfo info, IWMSplashEyeAd splashEyeAd) {
                //开屏广告关闭
                isOpenJump = false;
                if (openJump){
                    goMain();
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (openAdsUtils!=null){
                    openAdsUtils.destroy();
                }
            }
        });
        // Starts the load. The outcome arrives later through the listener callbacks or the
        // 7-second timeout.
        openAdsUtils.setAds(this,MyApp.systemInfoBean.getData().getSplashAd(),MyApp.userInfoBean.getData().getUserId());
    }


    /**
     * Empty hook run when the splash ad has loaded, just before it is played.
     */
    public void openAds(){

    }

    /**
     * Empty hook. It is called after a splash close or failure and on the missing-info path when
     * openJump is true, and by the timeout regardless of openJump.
     */
    public void goMain(){


    }

    //显示激励广告
    public void showRewardAds(String form){
        // The reward flag is held in a one-element array so the anonymous callbacks can change it.
        // onVideoRewarded sets it before the close callback reads it.
        final boolean[] rewar = {false};
        if (!MyApp.isNoRisk){
            // Without ad risk control, forms "3", "4" and "5" only show a toast. Any other form is
            // granted at once without an ad, with the callbacks of a completed ad: lookAdsSuccess,
            // then rewarCloseAds (which forms "2" and "6" wait for).
            if (form.equals("4")||form.equals("5")||form.equals("3")){
                ToastUtil.showMessage("暂无广告可用");
            }else {
                lookAdsSuccess(form);
                rewarCloseAds(form, true);
            }
            return;
        }
        // The timeout and loader start before the info check. On the missing-info path the loader
        // is dismissed at once but message 1 stays queued.
        handler.sendEmptyMessageDelayed(1,7000);
        DialogShow();
        if (MyApp.systemInfoBean==null||!MyApp.getInstance().isUserInfo()){
            ToastUtil.showMessage("广告加载异常");
            DialogDismiss();
            return;
        }
        rewardAdsUtils = new RewardAdsUtils();
        rewardAdsUtils.setRewardAds(new RewardAdsUtils.RewardAds() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                // A loaded ad cancels the timeout and hides the loader. The reward and close
                // callbacks that follow drive the rest of the flow.
                handler.removeMessages(1);
                DialogDismiss();
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                // form is reported as the adType, with typeClass "3" at play start and "4" on
                // reward, so the server sees both events for the same form.
                UploadAdinfo(adInfo,"1",form,"3");
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                // Example: the user closes before the reward callback, so rewar[0] is still false
                // and the hook receives false. After a full view it receives true, and
                // lookAdsSuccess has already run.
                rewarCloseAds(form, rewar[0]);
                if (rewardAdsUtils!=null){
                    rewardAdsUtils.destroy();
                }
            }

            @Override
            public void onVideoRewarded(AdInfo info, WMRewardInfo wmRewardInfo) {
                UploadAdinfo(info,"1",form,"4");
                rewar[0] = true;
                lookAdsSuccess(form);
            }

            @Override
            public void onVideoAdLoadError(WindMillError windMillError, String s) {
                // On load or play errors the timeout is removed and the helper destroyed, but
                // neither rewarCloseAds nor lookAdsSuccess is called, so subclasses get no notice
                // of the failure.
                handler.removeMessages(1);
                if (rewardAdsUtils!=null){
                    rewardAdsUtils.destroy();
                }
                DialogDismiss();
            }

            @Override
            public void onVideoAdPlayError(WindMillError windMillError, String s) {
                handler.removeMessages(1);
                if (rewardAdsUtils!=null){
                    rewardAdsUtils.destroy();
                }
                DialogDismiss();
            }
        });
        rewardAdsUtils.setAds(this,MyApp.systemInfoBean.getData().getRewardedVideoAd(),MyApp.userInfoBean.getData().getUserId(),form);
    }

    /**
     * Empty hook called when a rewarded ad closes, and directly by the no-ad path with rewar true.
     */
    public void rewarCloseAds(String form,boolean rewar){

    }

    /**
     * Empty hook called when the reward is granted, before rewarCloseAds for the same form.
     */
    public void lookAdsSuccess(String form){

    }

    //页面跳转
    public void goActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }
    /**
     * Package-visible so the network callbacks can hand results to it; it is assigned in onCreate.
     */
    RechargeDialog rechargeDialog;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 107 hands the permission outcome back to the RongCloud call library. 106 retries the
        // random-video call to playUserId after access is granted, once: either outcome clears it.
        if (requestCode == PermissionUtils.AUDIO_CAMERA3) {
            // Permission is re-checked from the current system state rather than read from
            // grantResults.
            if (PermissionUtils.hasAudioCameraPermission(BaseActivity.this)) {
                RongCallClient.getInstance().onPermissionGranted();
            } else {
                RongCallClient.getInstance().onPermissionDenied();
                ToastUtil.showMessage("获取权限被拒绝");
            }
        }else if (requestCode == PermissionUtils.AUDIO_CAMERA){
            if (PermissionUtils.hasAudioCameraPermission(BaseActivity.this)) {
                if (!StringUtils.isEmpty(playUserId)) {
                    presenter.chatCanWeMakeACall2(playUserId,1);
                }
            }else {
                ToastUtil.showMessage("获取权限被拒绝");
            }
            playUserId = "";
        }
    }

    //页面传值跳转
    protected void goActivity(Class<?> cls, Map<String, ?> ext) {
        Intent intent = new Intent(this, cls);
        for (Map.Entry<String, ?> entry : ext.entrySet())
        {
            intent.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
        }
        startActivity(intent);
    }

    /**
     * Inflating with a null parent drops the root layout params from the XML, so WRAP_CONTENT and
     * top gravity are set explicitly. The decor view's parent type is relied on by using
     * FrameLayout.LayoutParams.
     */
    private void setFloatView(){
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView(); // 获取窗口的根视图
        dynamicView = LayoutInflater.from(this).inflate(R.layout.view_to_add, null); // 加载要添加的动态view的布局

// 设置动态view的布局参数
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP; // 设置动态view在窗口顶部

// 将动态view添加到根视图中
        rootView.addView(dynamicView, layoutParams);

        //svga动画
        showSVGA("hengfu.svga");
        dynamicView.setVisibility(View.GONE);
    }

    //播放svga动画
    private void showSVGA(String path){
        svgaImg2 = findViewById(R.id.svgaImg2);
        SVGAParser parser = new SVGAParser(this);
        parser.decodeFromAssets(path,new SVGAParser.ParseCompletion(){
            @Override
            public void onError() {

            }
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaImg2.setVideoItem(videoItem);
                // A loop count of -1 keeps the animation repeating instead of stopping after one
                // pass.
                svgaImg2.setLoops(-1);
                svgaImg2.startAnimation();
            }

        },new SVGAParser.PlayCallback(){
            @Override
            public void onPlay(List<? extends File> file) {
            }
        });
    }


    /**
     * Slides the view in from the right, then hides it again. Example: a 1080 px wide screen
     * starts it at translationX 1100 and moves it to 0 over 1500 ms. After a 3000 ms pause,
     * Animation2 moves it to -1100.
     */
    public void Animation1(View view){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view,"translationX",getResources().getDisplayMetrics().widthPixels+20,0);
        objectAnimator.setDuration(1500);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator animation) {
                // The new Handler is created inside an animator callback on the main thread, so
                // the delayed Animation2 runs there too.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation2(view);
                    }
                },3000);
            }
            @Override
            public void onAnimationCancel(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        objectAnimator.start();
    }



    public void Animation2(View view){
        // No listener is attached, so the view remains VISIBLE but off-screen on the left. A later
        // startAnimation restarts the slide from the right edge.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view,"translationX",0,-getResources().getDisplayMetrics().widthPixels-20);
        objectAnimator.setDuration(1500);
        objectAnimator.start();
    }


    @Override
    public void goldRechargePackages(RechargeListBean bean) {
        // super is called first, and the rest runs through runOnUiThread, which executes at once
        // on the main thread and posts otherwise. The loader shown for the request is dismissed,
        // and results arriving after the recharge dialog has closed are dropped.
        super.goldRechargePackages(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                if (rechargeDialog!=null){
                    if (rechargeDialog.isShowing()){
                        rechargeDialog.goldRechargePackages(bean);
                    }
                }
            }
        });
    }

    @Override
    public void getUserCoin(CoinBean bean) {
        super.getUserCoin(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rechargeDialog!=null){
                    if (rechargeDialog.isShowing()){
                        rechargeDialog.getUserCoin(bean);
                    }
                }
            }
        });
    }

    @Override
    public void paymentMethods(PayMethodsListBean bean) {
        super.paymentMethods(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rechargeDialog!=null){
                    if (rechargeDialog.isShowing()){
                        rechargeDialog.paymentMethods(bean);
                    }
                }
            }
        });
    }

    @Override
    public void searchForAllCouponsOfTheUser(CouponListBean bean) {
        super.searchForAllCouponsOfTheUser(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rechargeDialog!=null){
                    if (rechargeDialog.isShowing()){
                        rechargeDialog.searchForAllCouponsOfTheUser(bean);
                    }
                }
            }
        });
    }

    @Override
    public void purchaseGold(AliPayBean bean, int type) {
        super.purchaseGold(bean, type);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                if (rechargeDialog!=null){
                    if (rechargeDialog.isShowing()){
                        rechargeDialog.purchaseGold(bean,type);
                    }
                }
            }
        });
    }

    @Override
    public void redEnvelopeRain(RedRainListBean bean) {
        super.redEnvelopeRain(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
               if (bean.getData()!=null){
                   if (bean.getData().size()>0){
                       showCoupon(bean);
                   }
               }
            }
        });
    }

    @Override
    public void rechargeRedEnvelopeRain(RedRainListBean bean) {
        super.rechargeRedEnvelopeRain(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bean.getData()!=null){
                    if (bean.getData().size()>0){
                        showCoupon(bean);
                    }
                }
            }
        });
    }

    @Override
    public void randomVideo(UserInfoBean bean) {
        super.randomVideo(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showVideoDialog(bean);
            }
        });
    }

    @Override
    public void chatCanWeMakeACall2(ResultBean bean, String userId, int callType) {
        super.chatCanWeMakeACall2(bean, userId, callType);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The result is compared as the string "true". Example: userId "42" becomes
                // "user_42" for the call message, the video tag and the VideoCallActivity extra,
                // and background music is paused first.
                if (bean.getData().equals("true")){
                    SendMessageManager sendMessageManager = new SendMessageManager();
                    TagManager tagManager = new TagManager();
                    //暂停音乐
                    AudioManager.getInstance().playAudio(false);
                    sendMessageManager.registerVideo();
                    Log.e("qsc1235", "user_"+userId);
                    sendMessageManager.sendVideoCall("user_"+userId,"1");
                    tagManager.addVideoTag("user_"+userId);

                    Map<String,String> map = new HashMap<>();
                    map.put("userId","user_" + userId);
                    goActivity(VideoCallActivity.class,map);
                }else {
                    ToastUtil.showMessage("无法拨打视频通话");
                    // On refusal, the recharge dialog opens only for a loaded user whose gender is
                    // "男"; other users just see the toast.
                    if (MyApp.getInstance().isUserInfo()){
                        if (MyApp.userInfoBean.getData().getUserGender().equals("男")){
                            showRechargeDialog();
                        }
                    }
                }
            }
        });

    }

    @Override
    public void isThereACall(ResultBean bean, UserInfoBean userInfoBean) {
        super.isThereACall(bean, userInfoBean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()&&!isFinishing()){
                    if (bean.getData().equals("false")){
                        // MyApp.playVideoDialog is static and shared between activities. If it is
                        // already showing, it is updated in place; otherwise a new one is built on
                        // this activity with listeners bound to this activity's presenter.
                        if (MyApp.playVideoDialog!=null&&MyApp.playVideoDialog.isShowing()){
                            MyApp.playVideoDialog.setData(userInfoBean);
                        }else {
                            MyApp.playVideoDialog = new PlayVideoDialog(BaseActivity.this, userInfoBean);
                            MyApp.playVideoDialog.setTipListener(new PlayVideoDialog.TipListener() {
                                @Override
                                public void click(String userId) {
                                    // The chosen user is stored first so that, if the permission
                                    // prompt is needed, onRequestPermissionsResult can place the
                                    // call once access is granted.
                                    playUserId = userId;
                                    if (!PermissionUtils.hasAudioCameraPermission(BaseActivity.this)) {
                                        PermissionUtils.requestAudioCameraPermission(BaseActivity.this);
                                    }else {
                                        presenter.chatCanWeMakeACall2(userId,1);
                                    }
                                }

                                @Override
                                public void refresh() {
                                    presenter.randomVideo();
                                    // Restarts MyApp's message 2 timer. The configured value is
                                    // multiplied by 1000, so 30 gives 30000 ms; without config the
                                    // delay is 120000 ms.
                                    MyApp.getInstance().handler.removeMessages(2);
                                    if (MyApp.findConfigInitializationBean!=null){
                                        MyApp.getInstance().handler.sendEmptyMessageDelayed(2,MyApp.findConfigInitializationBean.getData().getVideoComments()*1000);
                                    }else {
                                        MyApp.getInstance().handler.sendEmptyMessageDelayed(2,120000);
                                    }
                                }

                                @Override
                                public void goUserCenter(String userId) {
                                    Map<String,String> map = new HashMap<>();
                                    map.put("userId",userId);
                                    goActivity(UserCenterActivity.class,map);
                                }

                            });
                            MyApp.playVideoDialog.show();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void tasksClaimReward(ResultBean bean, String taskName, String rewardNumber) {
        super.tasksClaimReward(bean, taskName, rewardNumber);

    }


    /**
     * Needs rechargeDialog from onCreate. The listener is re-attached on each open, and the dialog
     * is returned whether or not it was shown by this call.
     */
    public RechargeDialog showRechargeDialog(){
        if (!rechargeDialog.isShowing()){
            if (!isDestroyed()&&!isFinishing()){
                rechargeDialog.setRechargeListener(new RechargeDialog.RechargeListener() {
                    @Override
                    public void goldRechargePackages() {
                        presenter.goldRechargePackages();
                    }

                    @Override
                    public void getUserCoin() {
                        presenter.getUserCoin();
                    }

                    @Override
                    public void paymentMethods() {
                        presenter.paymentMethods();
                    }

                    @Override
                    public void searchForAllCouponsOfTheUser() {
                        presenter.searchForAllCouponsOfTheUser();
                    }

                    @Override
                    public void purchaseGold(RechargeListBean.RechargeBean bean, int payType) {
                        DialogShow();
                        // Uses the package's coupon code when it carries detail data, and an empty
                        // code otherwise.
                        if (bean.getDetailDO()!=null){
                            presenter.purchaseGold(bean.getId(),payType,bean.getDetailDO().getCouponCode());
                        }else {
                            presenter.purchaseGold(bean.getId(),payType,"");
                        }

                    }
                });
                rechargeDialog.show();
            }
        }
        return rechargeDialog;
    }
    //新人福利
    public void showRewared(String data){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()&&!isFinishing()){
                    TaskRewardDialog taskRewardDialog = new TaskRewardDialog(BaseActivity.this,"新人福利","积分+"+data,"完善资料奖励");
                    taskRewardDialog.show();
                }
            }
        });
    }
    //请求红包雨
    public void getRedRain(){
        // The result arrives in redEnvelopeRain, which opens the coupon dialog for a non-empty
        // list.
        presenter.redEnvelopeRain();
    }
    public void getRechageRedRain(){
        // The result arrives in rechargeRedEnvelopeRain, which handles it the same way.
        presenter.rechargeRedEnvelopeRain();
    }
    //红包雨弹窗
    public void showCoupon(RedRainListBean bean){
        // When called from the rain callbacks this is already on the UI thread, so the runnable
        // runs immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()&&!isFinishing()){
                    RedRainDialog redRainDialog = new RedRainDialog(BaseActivity.this);
                    redRainDialog.setTipListener(new RedRainDialog.TipListener() {
                        @Override
                        public void click() {
                            // Every coupon id in the response is collected and sent in one receive
                            // request. The claim dialog opens right away without waiting for that
                            // request's result.
                            List<String> ids = new ArrayList<>();
                            for (int i = 0 ;i<bean.getData().size();i++){
                                ids.add(bean.getData().get(i).getId());
                            }
                            presenter.receiveRedEnvelopeRain(ids);
                            ClaimCoupondDialog claimCoupondDialog = new ClaimCoupondDialog(BaseActivity.this, bean);
                            claimCoupondDialog.setClickListener(new ClaimCoupondDialog.ClickListener() {
                                @Override
                                public void click() {
                                    goActivity(RechargeActivity2.class);
                                }
                            });
                            claimCoupondDialog.show();
                        }
                    });
                    redRainDialog.show();
                }
            }
        });
    }


    //tips弹窗
    public void showTip(String data){
        // Shows a two-button tip; the confirm button opens RechargeActivity2 and the close button
        // only dismisses.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()&&!isFinishing()){
                    TipDialog tipDialog = new TipDialog(BaseActivity.this,"温馨提示",data,"立即使用","知道了");
                    tipDialog.setTipListener(new TipDialog.TipListener() {
                        @Override
                        public void sure() {
                            goActivity(RechargeActivity2.class);
                        }

                        @Override
                        public void close() {

                        }
                    });
                    tipDialog.show();
                }
            }
        });
    }

    //随机视频
    public void showVideoDialog(UserInfoBean userInfoBean){
        // Same shared-dialog logic as in isThereACall, but without checking a call-status result
        // first.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()&&!isFinishing()){
                    if (MyApp.playVideoDialog!=null&&MyApp.playVideoDialog.isShowing()){
                        MyApp.playVideoDialog.setData(userInfoBean);
                    }else {
                        MyApp.playVideoDialog = new PlayVideoDialog(BaseActivity.this, userInfoBean);
                        MyApp.playVideoDialog.setTipListener(new PlayVideoDialog.TipListener() {
                            @Override
                            public void click(String userId) {
                                playUserId = userId;
                                if (!PermissionUtils.hasAudioCameraPermission(BaseActivity.this)) {
                                    PermissionUtils.requestAudioCameraPermission(BaseActivity.this);
                                }else {
                                    presenter.chatCanWeMakeACall2(userId,1);
                                }
                            }

                            @Override
                            public void refresh() {
                                presenter.randomVideo();
                                MyApp.getInstance().handler.removeMessages(2);
                                if (MyApp.findConfigInitializationBean!=null){
                                    MyApp.getInstance().handler.sendEmptyMessageDelayed(2,MyApp.findConfigInitializationBean.getData().getVideoComments()*1000);
                                }else {
                                    MyApp.getInstance().handler.sendEmptyMessageDelayed(2,120000);
                                }
                            }
                            @Override
                            public void goUserCenter(String userId) {
                                Map<String,String> map = new HashMap<>();
                                map.put("userId",userId);
                                goActivity(UserCenterActivity.class,map);
                            }
                        });
                        MyApp.playVideoDialog.show();
                    }
                }
            }
        });
    }

    //领取任务
    public void showTaskDialog(WebSocketTaskBean data){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()&&!isFinishing()){
                    // Maps reward codes "1" to "4" to their labels. Any other code leaves the
                    // label empty. Example: reward "2" with rewardNumber "10" shows "积分+10".
                    String type = "";
                    if (data.getData().getReward().equals("1")){
                        type = "金币";
                    }else if (data.getData().getReward().equals("2")){
                        type = "积分";
                    }else if (data.getData().getReward().equals("3")){
                        type = "聊天卡";
                    }else if (data.getData().getReward().equals("4")){
                        type = "视频卡";
                    }
                    TaskRewardDialog taskRewardDialog = new TaskRewardDialog(BaseActivity.this,"—— "+data.getData().getName()+" ——",type+"+"+data.getData().getRewardNumber(),"任务奖励",data.getData().getId(),data.getData().getTaskTypeId());
                    taskRewardDialog.setClickListener(new TaskRewardDialog.ClickListener() {
                        @Override
                        public void click(String taskId, String taskType) {
                            String  Type= "";
                            // Task type "1" is claimed as "newbie" and any other type as "daily".
                            if (taskType.equals("1")){
                                Type = "newbie";
                            }else {
                                Type = "daily";
                            }
                            presenter.tasksClaimReward(taskId,Type,"","");
                        }
                    });
                    taskRewardDialog.show();
                }
            }
        });
    }

    //飘屏
    public void startAnimation(FloatingScreenBean data) {
        // The floating view must exist. Its child views are found through the activity's
        // findViewById, which reaches them inside dynamicView on the decor view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()&&!isFinishing()){
                    if (dynamicView==null){
                        return;
                    }
                    ImageView headImg = findViewById(R.id.headImgx);
                    TextView txt1 = findViewById(R.id.txtx1);
                    TextView txt2 = findViewById(R.id.txtx2);
                    TextView txt3 = findViewById(R.id.txtx3);
                    TextView txt4 = findViewById(R.id.txtx4);
                    TextView txt5 = findViewById(R.id.txtx5);
                    ImageView giftImg = findViewById(R.id.giftImgx);
                    // Example: a "topUp" with amount 30 shows "恭喜", the nickname, "充值成功" and "30元"
                    // with the gift icon hidden. Types other than "topUp" and "gift" keep the
                    // previous texts but are still shown and animated.
                    if (data.getData().getType().equals("topUp")){
                        ImageUtils.setImage(BaseActivity.this,data.getData().getUserAvatar(),headImg);
                        txt1.setVisibility(View.GONE);
                        txt2.setText("恭喜");
                        txt3.setText(data.getData().getUserNick());
                        txt4.setText("充值成功");
                        txt5.setText(data.getData().getAmount()+"元");
                        giftImg.setVisibility(View.GONE);
                    }else if (data.getData().getType().equals("gift")){
                        ImageUtils.setImage(BaseActivity.this,data.getData().getAcceptAvatar(),headImg);
                        txt1.setVisibility(View.VISIBLE);
                        txt1.setText(data.getData().getGiverNick());
                        txt2.setText("送给");
                        txt3.setText(data.getData().getAcceptNick());
                        txt4.setText("礼物");
                        txt5.setText(data.getData().getGiftName());
                        giftImg.setVisibility(View.VISIBLE);
                        ImageUtils.setImage(BaseActivity.this,data.getData().getGiftIcon(),giftImg);
                    }
                    dynamicView.setVisibility(View.VISIBLE);
                    Animation1(dynamicView);
                }
            }
        });

    }

    @Override
    public void fail(int code, String message) {
        super.fail(code, message);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                if (code ==200003){
                    //未登录
                    goActivity(LoginActivity.class);
                    // finish() does not call onDestroy synchronously, so the list is not shrunk
                    // during this loop and the indices stay valid.
                    for (int i = 0;i<MyApp.activityList.size();i++){
                        MyApp.activityList.get(i).finish();
                    }
                }else if (code ==200009||code ==200005){
                    goActivity(ErrorActivity.class);
                    for (int i = 0;i<MyApp.activityList.size();i++){
                        MyApp.activityList.get(i).finish();
                    }
                }else if (code == 100006){
                    // Code 100006 opens the recharge dialog instead of navigating.
                    showRechargeDialog();
                }
            }
        });
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return super.getResources();
    }

    /**
     * Runs before setContentView in onCreate. It gives dark status-bar icons, lets the layout
     * extend under the status bar and makes the bar transparent.
     */
    public void setWindow(){
        Window window = getWindow();
        // 白底黑字
        int flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN; // 布局延伸到状态栏
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(flags);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Same as setWindow but without SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so the status-bar icons are
     * light.
     */
    public void setWindow2(){
        Window window = getWindow();
        // 黑底白字
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN; // 布局延伸到状态栏
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(flags);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared video dialog is dismissed whichever activity created it, so closing any base
        // activity closes it.
        if (MyApp.playVideoDialog!=null){
            if (MyApp.playVideoDialog.isShowing()){
                MyApp.playVideoDialog.dismiss();
            }
        }
        MyApp.activityList.remove(this);
    }


    //取消进度条
    public void DialogDismiss(){
        try {
            if (loadingDialog!=null){
                if (loadingDialog.isShowing()){
                    if (isShow){
                        loadingDialog.dismiss();
                    }
                }
            }
        }catch (Exception e){
           e.printStackTrace();
        }

    }

    //显示进度条
    public void DialogShow(){
        // Skipped before onCreate creates the dialog and while the activity is paused.
        if (loadingDialog!=null){
            if (isShow){
                loadingDialog.show();
            }
        }

    }

    public void goVideoCall(WebSocketMatchBean webSocketMatchBean){
        // Call type "0" passes type "0"; any other call type passes "1". The matched id gets the
        // same "user_" prefix used for video calls.
        if (webSocketMatchBean.getCallType().equals("0")){
            Map<String,String> map =new HashMap<>();
            map.put("userId","user_"+webSocketMatchBean.getMatchedUserId());
            map.put("type","0");
            goActivity(ArrangementActivity.class,map);
        }else {
            Map<String,String> map =new HashMap<>();
            map.put("userId","user_"+webSocketMatchBean.getMatchedUserId());
            map.put("type","1");
            goActivity(ArrangementActivity.class,map);
        }
    }

    /**
     * Set true by showOpenAds and cleared by the splash close and failure callbacks. The message 2
     * timeout acts only while it is still true.
     */
    public boolean isOpenJump;
    //广告回调
    private void UploadAdinfo(AdInfo info , String adSource , String adType , String typeClass){
        String eCPM = "";
        String loadId = "";
        if (info.geteCPM()!=null){
            eCPM = info.geteCPM();
        }

        if (info.getLoadId()!=null){
            loadId = info.getLoadId();
        }

        presenter.adCallback(adSource,adType,eCPM,loadId,typeClass);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets DialogShow and DialogDismiss act again after the activity returns to the
        // foreground.
        isShow =true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here until the next onResume, the loading dialog is left in its current state.
        isShow =false;
    }



}
