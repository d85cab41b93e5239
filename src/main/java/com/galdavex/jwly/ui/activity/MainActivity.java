package com.galdavex.jwly.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.AliPayBean;
import com.galdavex.jwly.bean.CallResultBean;
import com.galdavex.jwly.bean.FindConfigInitializationBean;
import com.galdavex.jwly.bean.HitOnListBean;
import com.galdavex.jwly.bean.HomePayBean;
import com.galdavex.jwly.bean.PayMethodsListBean;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.bean.UserInfoListBean;
import com.galdavex.jwly.manage.AudioManager;
import com.galdavex.jwly.manage.SendMessageManager;
import com.galdavex.jwly.manage.TagManager;
import com.galdavex.jwly.manage.TopNotificationManager;
import com.galdavex.jwly.net.SocktUtils;
import com.galdavex.jwly.ui.activity.commentary.CommentaryFragment;
import com.galdavex.jwly.ui.activity.home.HomeFragment;
import com.galdavex.jwly.ui.activity.message.CallActivity;
import com.galdavex.jwly.ui.activity.message.MessageFragment;
import com.galdavex.jwly.ui.activity.message.VideoCallActivity;
import com.galdavex.jwly.ui.activity.message.VoiceCallActivity;
import com.galdavex.jwly.ui.activity.mine.MineFragment;
import com.galdavex.jwly.ui.activity.treehole.TreeHoleFragment;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.HitOnDialog;
import com.galdavex.jwly.ui.dialog.HomeVIPDialog;
import com.galdavex.jwly.ui.dialog.LinghongbaoDialog;
import com.galdavex.jwly.ui.dialog.RecommendGirlDialog;
import com.galdavex.jwly.ui.dialog.UpdataDialog;
import com.galdavex.jwly.utils.ClipboardUtils;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.PermissionUtils;
import com.galdavex.jwly.utils.SpUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.ToastUtil;
import com.galdavex.jwly.utils.VersionUtils;
import com.galdavex.jwly.viewsry.AnsContent;
import com.galdavex.jwly.viewsry.BuyImgContent;
import com.galdavex.jwly.viewsry.CallContent;
import com.galdavex.jwly.viewsry.Day7Content;
import com.galdavex.jwly.viewsry.GiftContent;
import com.galdavex.jwly.viewsry.InfoContent;
import com.galdavex.jwly.viewsry.JzqlContent;
import com.galdavex.jwly.viewsry.KFPicContent;
import com.galdavex.jwly.viewsry.KFTxtContent;
import com.galdavex.jwly.viewsry.KFVideoContent;
import com.galdavex.jwly.viewsry.LoveContent;
import com.galdavex.jwly.viewsry.QueContent;
import com.galdavex.jwly.viewsry.TreeContent;
import com.galdavex.jwly.viewsry.VIPContent;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts five tab fragments in R.id.frame and switches between them by hiding and showing them. It
 * also connects the Rong IM client, binds MainService for incoming messages and calls, and shows
 * two draggable floating buttons.
 */
public class MainActivity extends BaseActivity {
    private LinearLayout tree_hole; // 树洞
    private LinearLayout home; // 首页
    private LinearLayout commentary; // 评论
    private LinearLayout message; // 消息
    private LinearLayout mine; // 我的

    private ImageView tree_hole_img; // 树洞
    private ImageView home_img; // 首页
    private ImageView commentary_img; // 评论
    private ImageView message_img; // 消息
    private ImageView mine_img; // 我的

    private TextView tree_hole_txt; // 树洞
    private TextView home_txt; // 首页
    private TextView commentary_txt; // 评论
    private TextView message_txt; // 消息
    private TextView mine_txt; // 我的

    public TextView commentary_dot; // 未读消息小圆点
    public TextView message_dot; // 未读消息小圆点
    public TextView mine_dot; // 未读消息小圆点

    private Fragment treeHoleFragment = null;
    private Fragment homeFragment = null;
    private Fragment commentaryFragment = null;
    private Fragment messageFragment = null;
    private Fragment mineFragment = null;

    private long firstTime = 0;// 第一次按返回键时间
    /**
     * Selected tab: 1 tree hole, 2 home, 3 commentary, 4 message, 5 mine. The field is static, so
     * it outlives this activity instance, and onResume reopens this tab.
     */
    public static int page = 2;

    public static boolean isRecommendGirl = false; // 是否打开一键选择美女

    public TagManager tagManager;

    private MainService boundService;
    private boolean isServiceBound = false;

    private RelativeLayout goVip;
    private ImageView goVipGif, closeVip;
    public TextView goVipTxt;

    private HomePayBean homePayBean;
    private PayMethodsListBean payMethodsListBean;

    private boolean isActivity;

    private RelativeLayout linghongbao;
    LinghongbaoDialog linghongbaoDialog;
    private ImageView linghongbaoGif;

    public static int isShowDialog = 0;

    public static boolean isYouyu = false; // 是否有雨

    /**
     * Drag anchors, the touch point and the button's position at ACTION_DOWN: vipTouchX/Y and
     * vipStartX/Y belong to the VIP button, and hongbaoTouchX/Y and hongbaoStartX/Y to the
     * red-envelope button.
     */
    private float vipTouchX, vipTouchY, vipStartX, vipStartY, hongbaoTouchX, hongbaoTouchY, hongbaoStartX, hongbaoStartY;

    /**
     * Created on the main thread with its looper. Message 1 re-applies the tab stored in page.
     * Message 4 carries the Alipay result map from the payment thread back to the UI.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (page == 1) {
                    goTreeHole();
                } else if (page == 2) {
                    goHome();
                } else if (page == 3) {
                    goCommentary();
                } else if (page == 4) {
                    goMessage();
                } else if (page == 5) {
                    goMine();
                }
            } else if (msg.what == 2) {
                // 5 s after opening: the daily hit-on recommendation (HitOnDialog).
                presenter.dailyRecommendedChat();
            } else if (msg.what == 3) {
                isShowDialog = 1;
            } else if (msg.what == 4) {
                // Expects the map to contain resultStatus, because equals is called on it
                // directly. Only "9000" shows the success toast; every other status shows nothing.
                Map<String, String> resultMap = (Map<String, String>) msg.obj;

                String resultStatus = resultMap.get("resultStatus");

                if (resultStatus.equals("6001")) {

                } else {
                    if (resultStatus.equals("9000")){
                        ToastUtil.showMessage("支付成功");
                    } else {
                        
                    }
                }
            } else if (msg.what == 5) {
                getRedRain();
            }
        }
    };

    @Override
    public int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initVar() {
        MyApp.getInstance().initFloatScreen();
        // The video feature starts only for logged-in male users whose "SPTJ" preference is true,
        // which is the default when the preference is unset.
        if (MyApp.getInstance().isUserInfo() && MyApp.userInfoBean.getData().getUserGender().equals("男") && SpUtils.getBoolean(this, "SPTJ", true)) {
            MyApp.getInstance().initShowPlayVideo();
        }
    }

    @Override
    public void initView() {
        tree_hole = findViewById(R.id.tree_hole);
        home = findViewById(R.id.home);
        commentary = findViewById(R.id.commentary);
        message = findViewById(R.id.message);
        mine = findViewById(R.id.mine);

        tree_hole_img = findViewById(R.id.tree_hole_img);
        home_img = findViewById(R.id.home_img);
        commentary_img = findViewById(R.id.commentary_img);
        message_img = findViewById(R.id.message_img);
        mine_img = findViewById(R.id.mine_img);

        tree_hole_txt = findViewById(R.id.tree_hole_txt);
        home_txt = findViewById(R.id.home_txt);
        commentary_txt = findViewById(R.id.commentary_txt);
        message_txt = findViewById(R.id.message_txt);
        mine_txt = findViewById(R.id.mine_txt);

        commentary_dot = findViewById(R.id.commentary_dot);
        message_dot = findViewById(R.id.message_dot);
        mine_dot = findViewById(R.id.mine_dot);

        goVip = findViewById(R.id.goVip);
        goVipGif = findViewById(R.id.goVipGif);
        closeVip = findViewById(R.id.closeVip);
        goVipTxt = findViewById(R.id.goVipTxt);

        linghongbao = findViewById(R.id.linghongbao);
        linghongbaoGif = findViewById(R.id.linghongbaoGif);
    }

    @Override
    public void initAttr() {
        // With a cached Rong token the connection starts now. Otherwise user info is fetched
        // first, and its callback calls initRong.
        if (MyApp.userInfoBean != null && !StringUtils.isEmpty(MyApp.userInfoBean.getData().getRongToken())) {
            initRong();
        } else {
            presenter.userInfo();
        }

        presenter.findConfigInitialization();

        presenter.systemConfigGift();

        presenter.privilegeLevels();

        presenter.configPrice();

        setVipFloat();

        handler.sendEmptyMessageDelayed(2, 5000);
        // The red-envelope rain waiting for this user (message 5 → getRedRain).
        handler.sendEmptyMessageDelayed(5, 5000);
    }

    @Override
    public void initAction() {
        tree_hole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTreeHole();
            }
        });

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });

        commentary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goCommentary();
            }
        });

        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMessage();
            }
        });

        mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMine();
            }
        });

        // Answers from the floating call notification. Accepting goes through the server room
        // request; chatCreateACallRoom then accepts the Rong call.
        TopNotificationManager.getInstance(this).setDataListener(new TopNotificationManager.DataListener() {
            @Override
            public void call(String userId, String callId, String mediaType, int type) {
                presenter.chatCreateACallRoom(userId, callId, mediaType, type);
            }

            @Override
            public void refuse(int type) {
                Log.e("通话", "拒绝通话");
                // The target id and call id are read from the live session before hanging up. The
                // "user_" prefix is stripped before reporting to the server. A call the caller has
                // already ended has no session and nothing to hang up.
                if (RongCallClient.getInstance().getCallSession() == null) {
                    return;
                }
                presenter.callEnded(RongCallClient.getInstance().getCallSession().getTargetId().replace("user_", ""), type, 2);
                RongCallClient.getInstance().unregisterVideoFrameObserver();
                RongCallClient.getInstance().hangUpCall(RongCallClient.getInstance().getCallSession().getCallId());
            }
        });
    }

    /**
     * setButton runs first because it greys out every tab and hides every fragment; then only the
     * chosen one is highlighted and shown.
     */
    public void goTreeHole() {
        setButton();
        setWindow2();
        tree_hole_img.setImageResource(R.drawable.ic_tree_hole_true);
        tree_hole_txt.setTextColor(getResources().getColor(R.color.colorff50));

        page = 1;

        // Each fragment is created once, lazily, and shown later. The loading dialog appears only
        // on first creation, and onResume dismisses it.
        if (treeHoleFragment == null) {
            DialogShow();
            treeHoleFragment = new TreeHoleFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame, treeHoleFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(treeHoleFragment).commit();
        }

        // Entering the tree hole also refreshes the commentary fragment's data if it already
        // exists.
        if (commentaryFragment != null) {
            ((CommentaryFragment) commentaryFragment).refreshData2();
        }
    }

    /**
     * Same pattern as goTreeHole; page 2 is the default tab.
     */
    public void goHome() {
        setButton();
        setWindow();
        home_img.setImageResource(R.drawable.ic_home_true);
        home_txt.setTextColor(getResources().getColor(R.color.colorff50));

        page = 2;

        if (homeFragment == null) {
            DialogShow();
            homeFragment = new HomeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame, homeFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(homeFragment).commit();
        }
    }

    public void goCommentary() {
        setButton();
        setWindow();
        commentary_img.setImageResource(R.drawable.ic_commentary_true);
        commentary_txt.setTextColor(getResources().getColor(R.color.colorff50));

        page = 3;

        if (commentaryFragment == null) {
            DialogShow();
            commentaryFragment = new CommentaryFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame, commentaryFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(commentaryFragment).commit();
        }
    }

    public void goMessage() {
        setButton();
        setWindow();
        message_img.setImageResource(R.drawable.ic_message_true);
        message_txt.setTextColor(getResources().getColor(R.color.colorff50));

        page = 4;

        if (messageFragment == null) {
            DialogShow();
            messageFragment = new MessageFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame, messageFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(messageFragment).commit();
        }
    }

    public void goMine() {
        setButton();
        setWindow();
        mine_img.setImageResource(R.drawable.ic_mine_true);
        mine_txt.setTextColor(getResources().getColor(R.color.colorff50));

        page = 5;

        if (mineFragment == null) {
            DialogShow();
            mineFragment = new MineFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame, mineFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(mineFragment).commit();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // The first back press, or one more than 2000 ms after the last, only shows a toast.
            // Presses at 0 and 1500 ms exit; presses at 0 and 2500 ms show the toast again and
            // restart the timer.
            if (secondTime - firstTime > 2000) {// 两次按键间隔超过2秒时提示，否则退出应用
                ToastUtil.showMessage("再按一次退出程序");
                firstTime = secondTime;
                return true;
            } else {
                // Resets to home so the next start opens the default tab.
                page = 2;
                MyApp.getInstance().exit();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded only while the Mine tab is current; otherwise the fragment does
        // not receive them.
        if (mineFragment != null && page == 5) {
            mineFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (mineFragment != null && page == 5) {
            mineFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        // Request code 106 belongs to the call permission request. The Rong call client must hear
        // granted or denied so the pending call can go on or stop.
        if (requestCode == PermissionUtils.AUDIO_CAMERA) {
            if (PermissionUtils.hasAudioCameraPermission(this)) {
                // 获取了
                RongCallClient.getInstance().onPermissionGranted();
            } else {
                RongCallClient.getInstance().onPermissionDenied();
                ToastUtil.showMessage("获取权限被拒绝");
            }
        }
        if (requestCode == PermissionUtils.AUDIO_CAMERA3) {
            if (!PermissionUtils.hasNotificationPermission(this)) {
                ToastUtil.showMessage("获取权限被拒绝");
            }
        }
    }

    @Override
    public void lookAdsSuccess(String form) {
        // Ad callbacks reach only the fragment of the current tab. On other tabs they are ignored.
        if (treeHoleFragment != null && page == 1) {
            ((TreeHoleFragment) treeHoleFragment).lookAdsSuccess(form);
        } else if (mineFragment != null && page == 5) {
            ((MineFragment) mineFragment).lookAdsSuccess(form);
        }
    }

    @Override
    public void rewarCloseAds(String form, boolean isComplete) {
        if (treeHoleFragment != null && page == 1) {
            ((TreeHoleFragment) treeHoleFragment).rewarCloseAds(form, isComplete);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Hides the loading dialog left from a first tab creation, then refreshes the counters and
        // the first-charge offer.
        DialogDismiss();

        isActivity = false;

        presenter.momentsLikesUnreadCount();
        presenter.viewersUnreadCount();
        presenter.homeFirstCharge();

        // A one-shot flag set elsewhere: cleared before the request so the recommendation runs
        // once per setting.
        if (isRecommendGirl) {
            isRecommendGirl = false;
            presenter.dailyRecommendedChat(4);
        }

        // For male users the red-rain request fires 10 * 1000 ms, that is 10 seconds, after
        // resume. The flag is cleared so it fires once.
        if (MyApp.getInstance().isUserInfo() && MainActivity.isYouyu && MyApp.userInfoBean.getData().getUserGender().equals("男")) {
            isYouyu = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRechageRedRain();
                }
            }, 10 * 1000);
        }

        // Reselects the tab in page, so a page value changed elsewhere takes effect on return.
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivity = false;
    }

    /**
     * Tears down in reverse of setup: IM connection, audio player, then the service.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RongIMClient.getInstance().disconnect(true);

        AudioManager.getInstance().releaseMediaPlayer();

        unbindAndStopService();

        handler.removeMessages(2);
        handler.removeMessages(5);
    }

    /**
     * Runs on every tab switch, so unread counters refresh each time. Each existing fragment is
     * hidden in its own transaction.
     */
    private void setButton() {
        presenter.viewersUnreadCount();
        presenter.momentsLikesUnreadCount();

        tree_hole_img.setImageResource(R.drawable.ic_tree_hole_false);
        tree_hole_txt.setTextColor(getResources().getColor(R.color.colora8));

        home_img.setImageResource(R.drawable.ic_home_false);
        home_txt.setTextColor(getResources().getColor(R.color.colora8));

        commentary_img.setImageResource(R.drawable.ic_commentary_false);
        commentary_txt.setTextColor(getResources().getColor(R.color.colora8));

        message_img.setImageResource(R.drawable.ic_message_false);
        message_txt.setTextColor(getResources().getColor(R.color.colora8));

        mine_img.setImageResource(R.drawable.ic_mine_false);
        mine_txt.setTextColor(getResources().getColor(R.color.colora8));

        getAllUnRead();

        if (treeHoleFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(treeHoleFragment).commit();
        }
        if (homeFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(homeFragment).commit();
        }
        if (commentaryFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(commentaryFragment).commit();
        }
        if (messageFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(messageFragment).commit();
        }
        if (mineFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mineFragment).commit();
        }
    }

    public void refreshMessageFragment() {
        if (messageFragment != null) {
            ((MessageFragment) messageFragment).setReceiveMessage();
        }
    }

    private void rongConn(String Token) {
        // 30 is the connect time limit handed to the SDK.
        RongIMClient.connect(Token, 30, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                Log.e("请求融云", "融云链接成功:" + userId);
                getAllUnRead();
                tagManager.createTagList();
                // The service is started only after the IM connection succeeds, so its listeners
                // attach to a connected client. A failed connect is only logged and is not retried
                // here.
                bindAndStartService();
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                Log.e("请求融云", "融云链接失败:" + errorCode);
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

            }
        });
    }

    @Override
    public void viewersUnreadCount(ResultBean bean) {
        super.viewersUnreadCount(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // bean.getData() must be a numeric string, or Integer.valueOf throws. The badge
                // shows "99" above 99, so "150" becomes "99" and "7" stays "7". The fragment gets
                // the raw value.
                if (Integer.valueOf(bean.getData()) == 0) {
                    mine_dot.setVisibility(View.INVISIBLE);
                } else {
                    mine_dot.setVisibility(View.VISIBLE);
                    if (Integer.valueOf(bean.getData()) > 99) {
                        mine_dot.setText("99");
                    } else {
                        mine_dot.setText(bean.getData());
                    }
                }
                if (mineFragment != null) {
                    ((MineFragment) mineFragment).setDot(bean.getData());
                }
            }
        });
    }

    @Override
    public void momentsLikesUnreadCount(ResultBean bean) {
        super.momentsLikesUnreadCount(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The badge shows the raw count with no 99 cap.
                if (Integer.valueOf(bean.getData()) == 0) {
                    commentary_dot.setVisibility(View.INVISIBLE);
                } else {
                    commentary_dot.setVisibility(View.VISIBLE);
                    commentary_dot.setText(bean.getData());
                }
                if (commentaryFragment != null) {
                    ((CommentaryFragment) commentaryFragment).setDot(bean.getData());
                }
            }
        });
    }

    /**
     * Badge total is unread messages in the private conversation "user_1" plus unread messages
     * under tag "1". For example, 60 + 45 = 105 is shown as "99". On either error the badge stays
     * as it was.
     */
    public void getAllUnRead() {
        RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, "user_1", new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer privateCount) {

                RongCoreClient.getInstance().getUnreadCountByTag(TagManager.FRIEND, false, new IRongCoreCallback.ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer f_favor) {
                        Log.e("消息：", "" + (privateCount + f_favor));
                        int totalCount = privateCount + f_favor; // 未读消息聚合

                        if (totalCount == 0) {
                            message_dot.setVisibility(View.INVISIBLE);
                        } else {
                            message_dot.setVisibility(View.VISIBLE);
                            if (totalCount < 100) {
                                message_dot.setText("" + totalCount);
                            } else {
                                message_dot.setText("99");
                            }
                        }
                    }

                    @Override
                    public void onError(IRongCoreEnum.CoreErrorCode e) {
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    @Override
    public void userInfo(UserInfoBean bean) {
        super.userInfo(bean);
        initRong();
    }

    @Override
    public void chatCreateACallRoom(ResultBean bean, String userId, String type) {
        super.chatCreateACallRoom(bean, userId, type);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("语音通话111", userId);
                // Accepts the current Rong call session only after the server created the room;
                // a caller who hung up meanwhile left no session, and no call screen opens.
                // Type "0" opens the voice screen; any other value tags the user and opens the
                // video screen.
                if (RongCallClient.getInstance().getCallSession() == null) {
                    ToastUtil.showMessage("通话已结束");
                    return;
                }
                RongCallClient.getInstance().acceptCall(RongCallClient.getInstance().getCallSession().getCallId());
                if (type.equals("0")) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("userId", userId);
                    goActivity(VoiceCallActivity.class, map);
                } else {
                    tagManager.addVideoTag(userId);
                    Map<String, Object> map = new HashMap<>();
                    map.put("userId", userId);
                    goActivity(VideoCallActivity.class, map);
                }
            }
        });
    }

    @Override
    public void callEnded(ResultBean bean) {
        super.callEnded(bean);
    }

    @Override
    public void findConfigInitialization(FindConfigInitializationBean bean) {
        super.findConfigInitialization(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Female users get the red-envelope float, and its dialog opens each time the
                // config arrives.
                if (MyApp.getInstance().isUserInfo()) {
                    if (MyApp.userInfoBean.getData().getUserGender().equals("女")) {
                        linghongbao.setVisibility(View.VISIBLE);
                        setRewardFloat();
                    } else {
                        linghongbao.setVisibility(View.GONE);
                    }
                }


                // The update dialog appears only when the server's version number is higher than
                // the installed version code.
                if (MyApp.findConfigInitializationBean != null && MyApp.findConfigInitializationBean.getData().getConfigVersion() != null && MyApp.findConfigInitializationBean.getData().getConfigVersion().getVersionNumber() > VersionUtils.getVersionCode(MainActivity.this)) {
                    UpdataDialog dialog = new UpdataDialog(MainActivity.this, MyApp.findConfigInitializationBean);
                    dialog.setCancelable(true);
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void dailyRecommendedChat(HitOnListBean bean) {
        super.dailyRecommendedChat(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Responses arrive asynchronously, so a dialog opens only for a non-empty list
                // while the activity is still alive.
                if (bean.getData() != null && bean.getData().size() != 0) {
                    if (!isFinishing() && !isDestroyed()) {
                        HitOnDialog dialog = new HitOnDialog(MainActivity.this, bean);
                        dialog.setTipListener(new HitOnDialog.TipListener() {
                            @Override
                            public void sure() {
                                // Tags every recommended user, with the "user_" prefix, before
                                // sending hitOn.
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    tagManager.getFriendAllTag("user_" + bean.getData().get(i).getUserId());
                                }
                                presenter.hitOn();
                            }

                            @Override
                            public void close() {

                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
    }

    @Override
    public void dailyRecommendedChat(UserInfoListBean bean) {
        super.dailyRecommendedChat(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bean.getData() != null && bean.getData().size() != 0) {
                    if (!isFinishing() && !isDestroyed()) {
                        RecommendGirlDialog dialog = new RecommendGirlDialog(MainActivity.this, bean);
                        dialog.setTipListener(new RecommendGirlDialog.TipListener() {
                            @Override
                            public void sure(String userId) {
                                // Without audio and camera permission the first tap only asks for
                                // it; the call check happens on a later tap.
                                if (!PermissionUtils.hasAudioCameraPermission(MainActivity.this)) {
                                    PermissionUtils.requestAudioCameraPermission(MainActivity.this);
                                } else {
                                    presenter.chatCanWeMakeACall(userId, 1);
                                }
                            }

                            @Override
                            public void close() {

                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
    }

    @Override
    public void chatCanWeMakeACall(ResultBean bean, String userId, int type) {
        super.chatCanWeMakeACall(bean, userId, type);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the exact string "true" allows the call. Anything else shows a toast, and
                // male users also get the recharge dialog.
                if (bean.getData().equals("true")) {
                    AudioManager.getInstance().playAudio(false);
                    SendMessageManager sendMessageManager = new SendMessageManager();
                    sendMessageManager.registerVideo();
                    // Sends the call invite before opening the video screen. The prefixed id is
                    // used for the tag and for the screen.
                    sendMessageManager.sendVideoCall("user_" + userId, "1");

                    tagManager.addVideoTag("user_" + userId);

                    Map<String, Object> map = new HashMap<>();
                    map.put("userId", "user_" + userId);
                    goActivity(VideoCallActivity.class, map);
                } else {
                    ToastUtil.showMessage("无法拨打视频通话");
                    if (MyApp.getInstance().isUserInfo() && MyApp.userInfoBean.getData().getUserGender().equals("男")) {
                        showRechargeDialog();
                    }
                }
            }
        });
    }

    @Override
    public void paymentMethods(PayMethodsListBean payMethodsListBean) {
        super.paymentMethods(payMethodsListBean);
        this.payMethodsListBean = payMethodsListBean;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The VIP dialog opens only after homeFirstCharge has stored an offer. Before
                // that, tapping the button does nothing visible.
                if (homePayBean != null) {
                    HomeVIPDialog dialog = new HomeVIPDialog(MainActivity.this, homePayBean, payMethodsListBean);
                    dialog.setTipListener(new HomeVIPDialog.TipListener() {
                        @Override
                        public void sure(String monty, int payType) {
                            presenter.purchaseGold(monty, payType, "");
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void purchaseGold(AliPayBean bean, int payType) {
        super.purchaseGold(bean, payType);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                // payType 1 pays through the Alipay SDK. payType 2 opens the pay URL externally
                // with NEW_TASK and CLEAR_TASK flags. Any other value does nothing.
                if (payType == 1) {
                    alipay(bean.getData().getPayUrl());
                } else if (payType == 2) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getData().getPayUrl()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
    }

    @Override
    public void hitOn(ResultBean bean) {
        super.hitOn(bean);
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void homeFirstCharge(HomePayBean bean) {
        super.homeFirstCharge(bean);
        this.homePayBean = bean;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For male users only. A first-charge offer takes priority; without one, the VIP
                // promotion shows only at VIP level 0.
                if (MyApp.getInstance().isUserInfo() && MyApp.userInfoBean.getData().getUserGender().equals("男")) {
                    if (bean.getData() != null) {
                        goVip.setVisibility(View.VISIBLE);
                        goVipTxt.setText("首充福利");
                        ImageUtils.setGif(MainActivity.this, R.drawable.hongbao_gif, goVipGif);
                    } else {
                        if (MyApp.userInfoBean.getData().getVipLevel() == 0) {
                            goVip.setVisibility(View.VISIBLE);
                            goVipTxt.setText("VIP福利");
                            goVipGif.setImageResource(R.drawable.ic_home_vip_icon);
                        } else {
                            goVip.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Must run before anything uses tagManager, which stays null until here. Needs
     * MyApp.userInfoBean with a Rong token and a user id.
     */
    private void initRong() {
        tagManager = new TagManager();
        List<Class<? extends MessageContent>> myMessages = new ArrayList<>();
        myMessages.add(GiftContent.class);
        myMessages.add(QueContent.class);
        myMessages.add(AnsContent.class);
        myMessages.add(JzqlContent.class);
        myMessages.add(InfoContent.class);
        myMessages.add(CallContent.class);
        myMessages.add(TreeContent.class);
        myMessages.add(KFTxtContent.class);
        myMessages.add(KFPicContent.class);
        myMessages.add(KFVideoContent.class);
        myMessages.add(VIPContent.class);
        myMessages.add(Day7Content.class);
        myMessages.add(BuyImgContent.class);
        myMessages.add(LoveContent.class);

        // Custom message types are registered before connecting, so incoming messages of these
        // kinds can be decoded.
        RongIMClient.registerMessageType(myMessages);
        //连接融云
        rongConn(MyApp.userInfoBean.getData().getRongToken());

        //建立WebSocket连接
        SocktUtils.WSSRequest(MyApp.userInfoBean.getData().getUserId());

        presenter.findUserInfo(MyApp.userInfoBean.getData().getUserId());
    }

    public void unCommentaryRead() {
        presenter.momentsLikesUnreadCount();
    }

    private void bindAndStartService() {
        Log.e("请求", "绑定service1");
        Intent serviceIntent = new Intent(this, MainService.class);

        // The service is started as well as bound, so it keeps running independently of this
        // binding. unbindAndStopService undoes both steps.
        startService(serviceIntent);

        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MainService.LocalBinder binder = (MainService.LocalBinder) service;
            boundService = binder.getService();
            isServiceBound = true;
            Log.e("请求融云", "设置监听");
            boundService.setDataListener(new MainService.DataListener() {

                @Override
                public void onrefreshFragment() {
                    if (messageFragment != null) {
                        ((MessageFragment) messageFragment).setReceiveMessage();
                    }
                }

                @Override
                public void onrefreshMine() {
                    if (mineFragment != null) {
                        ((MineFragment) mineFragment).setReceiveMessage();
                    }
                }

                @Override
                public void messageDot(int totalCount) {
                    // Same badge rule as getAllUnRead: hidden at 0, the number below 100,
                    // otherwise "99".
                    if (totalCount == 0) {
                        message_dot.setVisibility(View.INVISIBLE);
                    } else {
                        if (totalCount < 100) {
                            message_dot.setVisibility(View.VISIBLE);
                            message_dot.setText("" + totalCount);
                        } else {
                            message_dot.setVisibility(View.VISIBLE);
                            message_dot.setText("99");
                        }
                    }
                }

                // Incoming call handling. Video calls are dropped when the user's isVideo is
                // false, and audio calls when isVoice is false; these checks apply only while user
                // info is loaded.
                @Override
                public void call(RongCallSession callSession) {
                    Log.e("请求", "" + MyApp.userInfoBean.getData().isVideo());
                    Log.e("请求", "" + MyApp.userInfoBean.getData().isVoice());
                    Log.e("消息监听", "来了一条置顶消息2");
                    if (MyApp.getInstance().isUserInfo() && !MyApp.userInfoBean.getData().isVideo() && callSession.getMediaType() == RongCallCommon.CallMediaType.VIDEO) {
                        return;
                    }
                    if (MyApp.getInstance().isUserInfo() && !MyApp.userInfoBean.getData().isVoice() && callSession.getMediaType() == RongCallCommon.CallMediaType.AUDIO) {
                        return;
                    }
                    // A call whose extra JSON has type "2" is joined at once, without ringing. Any
                    // other extra, or an empty one, falls through to the normal ring path.
                    if (!StringUtils.isEmpty(callSession.getExtra()) && new Gson().fromJson(callSession.getExtra(), CallResultBean.class).getType().equals("2")) {
                        Log.e("请求123", callSession.getExtra());
                        if (MyApp.getInstance().isUserInfo()) {
                            int type = 0;
                            if (callSession.getMediaType() == RongCallCommon.CallMediaType.AUDIO) {
                                type = 0;
                            } else {
                                type = 1;
                            }
                            // Closes the topmost tracked activity. MyApp.activityList must not be
                            // empty here.
                            MyApp.activityList.get(MyApp.activityList.size() - 1).finish();
                            // The media type is sent as "0" for audio and "1" for video. The
                            // target id keeps the form the session reports.
                            presenter.chatCreateACallRoom(RongCallClient.getInstance().getCallSession().getTargetId(), RongCallClient.getInstance().getCallSession().getCallId(), type + "", 2);
                        }
                        return;
                    }
                    // Plays the ringing audio, then shows a floating notification when overlay
                    // permission is granted, or otherwise opens CallActivity full screen.
                    AudioManager.getInstance().playAudio(true);
                    if (callSession.getMediaType() == RongCallCommon.CallMediaType.AUDIO) {
                        if (PermissionUtils.hasOverlayPermission(MainActivity.this)) {
                            Log.e("消息监听", "来了一条置顶消息3");
                            TopNotificationManager.getInstance(MyApp.getInstance()).showTopNotificationVideo(0, callSession.getTargetId());
                        } else {
                            Map<String, Object> map = new HashMap<>();
                            map.put("userId", callSession.getTargetId());
                            map.put("type", "audio");
                            goActivity(CallActivity.class, map);
                        }
                    } else {
                        if (PermissionUtils.hasOverlayPermission(MainActivity.this)) {
                            Log.e("消息监听", "来了一条置顶消息4");
                            TopNotificationManager.getInstance(MyApp.getInstance()).showTopNotificationVideo(1, callSession.getTargetId());
                        } else {
                            Map<String, Object> map = new HashMap<>();
                            map.put("userId", callSession.getTargetId());
                            map.put("type", "video");
                            goActivity(CallActivity.class, map);
                        }
                    }
                }

                @Override
                public void permission() {
                    if (!PermissionUtils.hasAudioCameraPermission(MainActivity.this)) {
                        PermissionUtils.requestAudioCameraPermission3(MainActivity.this);
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The framework calls this only when the service's process goes away. Clearing the
            // flag stops onDestroy from unbinding a lost connection.
            isServiceBound = false;
        }
    };

    private void unbindAndStopService() {
        // Unbinds only while bound, because unbinding a connection that is not registered throws
        // IllegalArgumentException.
        if (isServiceBound) {
            unbindService(serviceConnection);
            isServiceBound = false;
        }
        Intent serviceIntent = new Intent(this, MainService.class);
        stopService(serviceIntent);
    }

    public void setGiftWall() {
        if (homeFragment != null) {
            ((HomeFragment) homeFragment).changeGiftWall();
        }
    }

    public void setMessageTopBtV() {
        if (messageFragment != null) {
            ((MessageFragment) messageFragment).setMessageTopBtV();
        }
    }

    public void setMessageTopBtG() {
        if (messageFragment != null) {
            ((MessageFragment) messageFragment).setMessageTopBtG();
        }
    }

    public void setCommentTopBtV() {
        if (commentaryFragment != null) {
            ((CommentaryFragment) commentaryFragment).setCommentTopBtV();
        }
    }

    public void setCommentTopBtG() {
        if (commentaryFragment != null) {
            ((CommentaryFragment) commentaryFragment).setCommentTopBtG();
        }
    }

    private void setVipFloat() {
        closeVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goVip.setVisibility(View.GONE);
            }
        });

        goVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.paymentMethods();
            }
        });

        goVip.setOnTouchListener(new View.OnTouchListener() {
            // The screen size is read once, when the listener is created, and is not read again
            // after a rotation.
            Display display = getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Records where the finger touched inside the view and where the view started.
                // ACTION_UP measures the drag distance from these start values.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //当按下时，获取手指触屏位置与组件位置
                    vipTouchX = event.getX();
                    vipTouchY = event.getY();
                    vipStartX = v.getX();
                    vipStartY = v.getY();

                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Shifts the view by how far the finger moved since ACTION_DOWN. event.getX()
                    // is relative to the view, and the view moves with the finger, so subtracting
                    // vipTouchX keeps the grab point fixed under the finger.
                    goVip.setX(goVip.getX() + (event.getX() - vipTouchX));
                    goVip.setY(goVip.getY() + (event.getY() - vipTouchY));
                    // Keeps x in the range 0 to screen width minus view width, and y in the range
                    // 80 down to screen height minus the view's height. For example, on a 1080 px
                    // wide screen with a 200 px view, x stays within 0..880.
                    if (goVip.getX() < 0) {
                        goVip.setX(0);
                    }
                    if (goVip.getX() > width - goVip.getWidth()) {
                        goVip.setX(width - goVip.getWidth());
                    }
                    if (goVip.getY() < 80) {
                        goVip.setY(80);
                    }
                    if (goVip.getY() > height - goVip.getHeight()) {
                        goVip.setY(height - goVip.getHeight());
                    }
                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Returns true after a drag of more than 10 px on either axis, which consumes
                    // ACTION_UP so the click listener does not fire. A 12 px move counts as a drag
                    // only; an 8 px move still opens the payment dialog.
                    if (Math.abs(goVip.getX() - vipStartX) > 10 || Math.abs(goVip.getY() - vipStartY) > 10) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Needs MyApp.findConfigInitializationBean to be loaded. Confirming copies the customer
     * contact to the clipboard.
     */
    private void setRewardFloat() {
        linghongbaoDialog = new LinghongbaoDialog(this, MyApp.findConfigInitializationBean.getData().getWomanText(), MyApp.findConfigInitializationBean.getData().getCustomerWechat());
        linghongbaoDialog.setTipListener(new LinghongbaoDialog.TipListener() {
            @Override
            public void sure() {
                ClipboardUtils.getInstance(MainActivity.this).clip(MyApp.findConfigInitializationBean.getData().getCustomerWechat(), "客服微信号");
            }

            @Override
            public void close() {

            }
        });
        linghongbaoDialog.show();
        ImageUtils.setGif(this, R.drawable.hongbao_gif, linghongbaoGif);

        linghongbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linghongbaoDialog != null) {
                    linghongbaoDialog.show();
                }
            }
        });

        linghongbao.setOnTouchListener(new View.OnTouchListener() {
            Display display = getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //当按下时，获取手指触屏位置与组件位置
                    hongbaoTouchX = event.getX();
                    hongbaoTouchY = event.getY();
                    hongbaoStartX = v.getX();
                    hongbaoStartY = v.getY();

                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    linghongbao.setX(linghongbao.getX() + (event.getX() - hongbaoTouchX));
                    linghongbao.setY(linghongbao.getY() + (event.getY() - hongbaoTouchY));
                    if (linghongbao.getX() < 0) {
                        linghongbao.setX(0);
                    }
                    if (linghongbao.getX() > width - linghongbao.getWidth()) {
                        linghongbao.setX(width - linghongbao.getWidth());
                    }
                    if (linghongbao.getY() < 80) {
                        linghongbao.setY(80);
                    }
                    if (linghongbao.getY() > height - linghongbao.getHeight()) {
                        linghongbao.setY(height - linghongbao.getHeight());
                    }
                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Same drag and click rule as the VIP button: a move of more than 10 px
                    // suppresses the click that reopens the dialog.
                    if (Math.abs(linghongbao.getX() - hongbaoStartX) > 10 || Math.abs(linghongbao.getY() - hongbaoStartY) > 10) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
    }

    private void alipay(String str) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until payment ends, so it runs on its own thread and the result is
                // posted back as message 4.
                PayTask alipay = new PayTask(MainActivity.this);
                Map<String, String> result = alipay.payV2(str, true);

                Message msg = new Message();
                msg.what = 4;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
