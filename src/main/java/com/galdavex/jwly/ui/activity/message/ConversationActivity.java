/*
 * Runs the chat screen for one peer: it pages message history through SendMessageManager into
 * ConversationAdapter, sends text, voice, media, gifts, love letters and call invites, and reloads
 * the list when the IM client reports new messages or expansion changes for that peer. Server
 * requests go through the inherited presenter, and their answers arrive on the overridden
 * callbacks, most of which switch to the UI thread with runOnUiThread before touching views. Those
 * callbacks fill shared fields such as privilegeBean, userInfoBean2, backpackListBean,
 * giftListBean2 and mCoin; click handlers read them, and several buttons return early while the
 * field they need is still null. initVar and initView must have run before initAttr and
 * initAction, which use the managers and views those two create; the receive listener registered
 * in initAttr is removed again in onDestroy.
 */
package com.galdavex.jwly.ui.activity.message;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.emoji2.emojipicker.EmojiViewItem;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.AliPayBean;
import com.galdavex.jwly.bean.BackpackListBean;
import com.galdavex.jwly.bean.ChatPriceBean;
import com.galdavex.jwly.bean.CoinBean;
import com.galdavex.jwly.bean.FitBean;
import com.galdavex.jwly.bean.GiftListBean;
import com.galdavex.jwly.bean.LoveLetterBean;
import com.galdavex.jwly.bean.LoveLetterReviceBean;
import com.galdavex.jwly.bean.LoveLetterSendBean;
import com.galdavex.jwly.bean.PayMethodsListBean;
import com.galdavex.jwly.bean.PrivilegeBean;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.bean.SimulatedBean;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.bean.WebSocketIntimacyBean;
import com.galdavex.jwly.bean.WechatBean;
import com.galdavex.jwly.manage.AudioManager;
import com.galdavex.jwly.manage.AudioPlayManager;
import com.galdavex.jwly.manage.AudioRecorderManager;
import com.galdavex.jwly.manage.SendMessageManager;
import com.galdavex.jwly.manage.TagManager;
import com.galdavex.jwly.ui.activity.UserCenterActivity;
import com.galdavex.jwly.ui.activity.commentary.ImageActivity;
import com.galdavex.jwly.ui.activity.commentary.ReportActivity;
import com.galdavex.jwly.ui.activity.commentary.VideoActivity;
import com.galdavex.jwly.ui.activity.mine.MineIncomeActivity;
import com.galdavex.jwly.ui.activity.mine.MyUserCenterActivity;
import com.galdavex.jwly.ui.activity.mine.VipCenterActivity;
import com.galdavex.jwly.ui.adapter.message.ConversationAdapter;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.EditDialog;
import com.galdavex.jwly.ui.dialog.LoveDialog;
import com.galdavex.jwly.ui.dialog.LoveLetterDialog;
import com.galdavex.jwly.ui.dialog.LoveLetterDialog2;
import com.galdavex.jwly.ui.dialog.PayTipDialog;
import com.galdavex.jwly.ui.dialog.TipDialog;
import com.galdavex.jwly.ui.dialog.TipDialog4;
import com.galdavex.jwly.ui.dialog.message.AlbumDialog;
import com.galdavex.jwly.ui.dialog.message.AudioPutDialog;
import com.galdavex.jwly.ui.dialog.message.CallDialog;
import com.galdavex.jwly.ui.dialog.message.Day7Dialog;
import com.galdavex.jwly.ui.dialog.message.FitDialog;
import com.galdavex.jwly.ui.dialog.message.GiftFloatDialog;
import com.galdavex.jwly.ui.dialog.message.GiftSetDialog;
import com.galdavex.jwly.ui.dialog.message.GiftShopDialog;
import com.galdavex.jwly.ui.dialog.message.GiftShopDialog2;
import com.galdavex.jwly.ui.dialog.message.IntimacyDialog;
import com.galdavex.jwly.ui.dialog.message.LookWeChatDialog;
import com.galdavex.jwly.ui.dialog.message.SelectMoreDialog;
import com.galdavex.jwly.ui.dialog.message.UnlockWeChatDialog;
import com.galdavex.jwly.ui.dialog.mine.PaySelectDialog;
import com.galdavex.jwly.utils.ClipboardUtils;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.KeyboardUtil;
import com.galdavex.jwly.utils.NumberUtils;
import com.galdavex.jwly.utils.PermissionUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.ToastUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.imlib.model.UserProfile;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A single onClick dispatches on view id for every button registered in initAction. The presenter
 * result methods further down override BaseActivity callbacks and call super before doing their
 * own work.
 */
public class ConversationActivity extends BaseActivity implements View.OnClickListener {


    /**
     * View references filled by findViewById in initView. Click handlers, adapter listeners and
     * presenter callbacks use them without null checks, so initView has to run before any of them
     * can fire.
     */
    private SmartRefreshLayout refreshLayout;
    private ClassicsHeader classicsHeader;
    private ImageView intimacy;
    private ImageView more;
    private EmojiPickerView emojiPicker;
    private ImageView emoji;
    private ImageView voiceBt;
    private LinearLayout common;
    private LinearLayout fit;
    private ImageView keyboardBt;
    private LinearLayout voiceL;
    private LinearLayout keyboardL;
    private RecyclerView recyclerView;
    private RelativeLayout emojiL;

    private EditText send_et;
    private TextView send;
    private TextView audioBt;
    private LinearLayout gift;
    private LinearLayout sendPic;
    private ImageView headImg1;
    private ImageView headImg2;
    private LinearLayout bottomBt;
    private ImageView emojiDelect;

    private TextView nickName;

    /**
     * Conversation target id in the form the IM layer uses. Every SendMessageManager and
     * TagManager call is keyed by it, and presenter calls that take a plain id get it with the
     * "user_" prefix removed through replace.
     */
    public String userId;
    /**
     * Peer id from the AppUserId intent extra. Presenter queries such as chatPrivilegeLevel,
     * chatCanWeMakeACall and findWeChat use it, the profile screens receive it, and setIntimacy
     * compares pushed updates against it.
     */
    private String AppUserId;
    /**
     * Optional intent extra that setSourceTag turns into tags; when it is empty, initAttr only
     * adds a friend tag.
     */
    private String source;

    private ConversationAdapter conversationAdapter;
    /**
     * Peer profile from findUserInfo2. It stays null until that callback arrives, so the more
     * menu, the call dialog and the love letter dialogs do nothing before then.
     */
    private UserInfoBean userInfoBean2;
    /**
     * Starts at 5 as the size of the first history request. historyMessage then sets it to the
     * number of messages held by the adapter, and each received message raises it by one, so it
     * serves both as the next request size and as the scroll target.
     */
    private int pageSize = 5;
    private SendMessageManager sendMessageManager;
    /**
     * Set by pull-to-refresh so historyMessage keeps the view at the block it just added instead
     * of jumping to the last item. Sending, receiving and opening the keyboard set it back to
     * false.
     */
    private boolean refresh;

    private AudioPlayManager audioPlayManager;
    private AudioRecorderManager audioRecorderManager;
    private KeyboardUtil keyboardUtil;
    private AudioPutDialog audioPutDialog;
    /**
     * Created as a field of the activity, so it runs on the main thread. It handles two message
     * kinds: what 1 reloads the newest pageSize messages, and what 2 carries the payment result
     * map that alipay posts from its worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Reached from the expansion listener after its 2 second delay; it repeats the
                // same request initAction makes on entry, with start -1 and the current pageSize.
                sendMessageManager.receiveMessage(-1, pageSize, 0, userId);
            } else if (msg.what == 2) {
                // Alipay payment result
                DialogDismiss();
                // Result map returned by PayTask.payV2. Only resultStatus 9000 shows a toast and
                // 6001 does nothing, but for every status the intimacy and couple data are
                // requested again below, so the header reflects whatever the server now holds.
                Map<String, String> result = (Map<String, String>) msg.obj;
                if (result.get("resultStatus").equals("6001")) {
                } else if (result.get("resultStatus").equals("9000")) {
                    ToastUtil.showMessage("\u652f\u4ed8\u6210\u529f");
                }
                presenter.chatPrivilegeLevel(AppUserId, 0);
            }
        }
    };
    private LinearLayout vipBt;
    private TextView privilegeTv;
    private PrivilegeBean privilegeBean;
    /**
     * Intimacy score from chatPrivilegeLevel or from setIntimacy. The WeChat button compares it
     * strictly against each level's privilegeValue, and CallDialog receives it.
     */
    private int privilege;
    private LinearLayout menuMore;
    private LinearLayout moreView;
    private LinearLayout vip_go_bt;
    private ImageView vip_close;
    private RelativeLayout day7L;
    private ImageView day7Gif;
    private LinearLayout qingshu;
    private RelativeLayout gift_float;
    private LinearLayout videoBt;
    private TextView day7Tv;
    private LinearLayout wechat;
    private TextView wechat_txt;
    private LinearLayout xinyuandan;
    private LinearLayout addwx;
    private SVGAImageView svgaImg;
    /**
     * Voice and video call flags for the current relationship. They are refreshed together with
     * privilege and are handed to CallDialog.
     */
    private boolean isVoice;
    private boolean isVideo;
    /**
     * The tacit-test dialog is kept so that a new chatTacitTest result refreshes the one already
     * showing instead of stacking a second dialog.
     */
    private FitDialog dialog;
    private TagManager tagManager;
    /**
     * Backpack contents from purchaseBackpack, fetched again in onResume and after each successful
     * send. The gift and call buttons return early while it is null.
     */
    private BackpackListBean backpackListBean;

    @Override
    public int setLayout() {
        return R.layout.activity_conversation;
    }

    @Override
    public void initVar() {
        // Every SendMessageManager call below is keyed by userId, while AppUserId drives the
        // presenter queries, so both extras are read before anything else is created.
        userId = getIntent().getStringExtra("userId");
        AppUserId = getIntent().getStringExtra("AppUserId");
        source = getIntent().getStringExtra("source");
        Log.e("userid", AppUserId);
        sendMessageManager = new SendMessageManager();
        audioRecorderManager = new AudioRecorderManager(60 * 1000);
        audioPlayManager = new AudioPlayManager(this);
        tagManager = new TagManager();
        // Clears this peer's unread count on entry; the receive listener clears it again for each
        // incoming message while the screen is open.
        sendMessageManager.clearUnRead(userId);
        // One recording dialog is created here and reused: the touch handler shows it on press,
        // and either a cancelled release or recordEnd dismisses it.
        audioPutDialog = new AudioPutDialog(this);
    }

    @Override
    public void initView() {
        // initAttr and initAction dereference these fields right away, so each id has to exist in
        // the layout set by setLayout.
        refreshLayout = findViewById(R.id.refreshLayout);
        classicsHeader = findViewById(R.id.classicsHeader);
        intimacy = findViewById(R.id.intimacy);
        more = findViewById(R.id.more);
        voiceBt = findViewById(R.id.voiceBt);
        common = findViewById(R.id.common);
        fit = findViewById(R.id.fit);
        keyboardBt = findViewById(R.id.keyboardBt);
        voiceL = findViewById(R.id.voiceL);
        keyboardL = findViewById(R.id.keyboardL);
        recyclerView = findViewById(R.id.recyclerView);
        emoji = findViewById(R.id.emoji);
        send_et = findViewById(R.id.send_et);
        send = findViewById(R.id.send);
        audioBt = findViewById(R.id.audioBt);
        emojiPicker = findViewById(R.id.emojiPicker);
        emojiL = findViewById(R.id.emojiL);
        emojiDelect = findViewById(R.id.emojiDelect);
        gift = findViewById(R.id.gift);
        sendPic = findViewById(R.id.sendPic);
        headImg1 = findViewById(R.id.headImg1);
        headImg2 = findViewById(R.id.headImg2);
        intimacy_ll = findViewById(R.id.intimacy_ll);
        nickName = findViewById(R.id.nickName);
        menuMore = findViewById(R.id.menuMore);
        moreView = findViewById(R.id.moreView);
        vipBt = findViewById(R.id.vipBt);
        privilegeTv = findViewById(R.id.privilegeTv);
        vip_go_bt = findViewById(R.id.vip_go_bt);
        vip_close = findViewById(R.id.vip_close);
        qingshu = findViewById(R.id.qingshu);
        day7Gif = findViewById(R.id.day7Gif);
        wechat = findViewById(R.id.wechat);
        wechat_txt = findViewById(R.id.wechat_txt);
        xinyuandan = findViewById(R.id.xinyuandan);
        addwx = findViewById(R.id.addwx);
        videoBt = findViewById(R.id.videoBt);
        svgaImg = findViewById(R.id.svgaImg);
        recordL = findViewById(R.id.recordL);
        bottomBt = findViewById(R.id.bottomBt);
        day7L = findViewById(R.id.day7L);
        day7Tv = findViewById(R.id.day7Tv);
        gift_float = findViewById(R.id.gift_float);
        // A TextView only scrolls a marquee while it is selected, so selecting it here lets the
        // fraud reminder text set in initAttr scroll.
        tip = findViewById(R.id.tip);
        tip.setSelected(true);
    }


    @Override
    public void initAttr() {
        // Installs the drag handling for the gift and seven-day floaters. Their click listeners
        // are added later in initAction, and the touch listeners decide whether a release counts
        // as a drag or a click.
        FloatButton();
        ImageUtils.setGif(this, R.drawable.ic_day7_icon, day7Gif);
        conversationAdapter = new ConversationAdapter(this);
        // Vertical, not reversed; kept as a field because historyMessage scrolls with
        // scrollToPositionWithOffset.
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(conversationAdapter);
        keyboardUtil = new KeyboardUtil(this);

        if (MyApp.getInstance().isUserInfo()) {
            ImageUtils.setImageRadius(this, MyApp.userInfoBean.getData().getUserAvatar(), headImg2, 100);
            if (MyApp.userInfoBean.getData().getUserGender().equals("\u7537"))
                vipBt.setVisibility(View.INVISIBLE);
            else
                vipBt.setVisibility(View.VISIBLE);
        }

        // Three independent queries: the peer profile, the intimacy level with type 0 (no dialog),
        // and whether the peer has filled in a WeChat id. Their results arrive on the overridden
        // callbacks in whatever order the server answers.
        presenter.findUserInfo2(AppUserId);
        presenter.chatPrivilegeLevel(AppUserId, 0);
        presenter.findWeChatIsFillIn(AppUserId);
        if (MyApp.getInstance().isUserInfo()) {
            if (MyApp.userInfoBean.getData().getUserGender().equals("\u5973")) {
                presenter.searchWishlist(MyApp.userInfoBean.getData().getUserId().replace("user_", ""));
            } else {
                presenter.searchWishlist(userId.replace("user_", ""));
            }
        }
        // Registers the receive listener; onDestroy removes the same listener instance.
        rongyun();
        // A non-empty source is mapped to tags by setSourceTag; an empty one only marks the peer
        // as a friend.
        if (!StringUtils.isEmpty(source)) {
            setSourceTag(source);
        } else tagManager.addFriendTag(userId);

        // The config object may be absent; in that case the fraud reminder and the WeChat button
        // keep whatever the layout defines.
        if (MyApp.findConfigInitializationBean != null) {
            tip.setText(MyApp.findConfigInitializationBean.getData().getFraudPreventionReminder());
            if (MyApp.findConfigInitializationBean.getData().isWeChat())
                wechat.setVisibility(View.VISIBLE);
            else wechat.setVisibility(View.GONE);
        }


    }

    @Override
    public void initAction() {
        // Every clickable view funnels into onClick. gift_float and day7L also carry touch
        // listeners from FloatButton, which can consume the release of a drag so that no click
        // fires.
        more.setOnClickListener(this);
        voiceBt.setOnClickListener(this);
        keyboardBt.setOnClickListener(this);
        gift.setOnClickListener(this);
        videoBt.setOnClickListener(this);
        common.setOnClickListener(this);
        fit.setOnClickListener(this);
        send.setOnClickListener(this);
        sendPic.setOnClickListener(this);
        emoji.setOnClickListener(this);
        intimacy.setOnClickListener(this);
        headImg1.setOnClickListener(this);
        recordL.setOnClickListener(this);
        nickName.setOnClickListener(this);
        menuMore.setOnClickListener(this);
        day7L.setOnClickListener(this);
        vip_go_bt.setOnClickListener(this);
        vip_close.setOnClickListener(this);
        qingshu.setOnClickListener(this);
        vipBt.setOnClickListener(this);
        xinyuandan.setOnClickListener(this);
        addwx.setOnClickListener(this);
        gift_float.setOnClickListener(this);
        emojiDelect.setOnClickListener(this);
        wechat.setOnClickListener(this);


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                moreView.setVisibility(View.GONE);
                // With an empty list there is no message id to page from, so the spinner is simply
                // closed.
                if (conversationAdapter.list.size() < 1) {
                    refreshLayout.finishRefresh();
                    return;
                }
                // Tells historyMessage that the next batch comes from a pull, so it scrolls to
                // list.size() instead of to the last item.
                refresh = true;
                Log.e("\u6536\u5230\u7684\u6d88\u606f11", conversationAdapter.list.get(conversationAdapter.list.size() - 1).getMessageId() + "");
                // Asks for up to 100 messages starting at the message id of the last adapter item;
                // the batch is appended in historyMessage because its options are not -1.
                sendMessageManager.receiveMessage(conversationAdapter.list.get(conversationAdapter.list.size() - 1).getMessageId(), 100, 0, userId);
                // The spinner is closed at once, not when the batch arrives.
                refreshLayout.finishRefresh();
            }
        });
        audioBt.setOnTouchListener(new View.OnTouchListener() {
            // Lives as long as the button's listener, so it survives between gestures; only the
            // value set by the latest press or move counts at release.
            int voiceSend = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    moreView.setVisibility(View.GONE);
                    // Without the audio permission the press only requests it. voiceType 1 marks
                    // the request as coming from recording, and onRequestPermissionsResult takes
                    // no further step for that type, so the user presses again. Returning false on
                    // ACTION_DOWN means the later events of this gesture are not delivered here.
                    if (!PermissionUtils.hasAudioPermission(ConversationActivity.this)) {
                        voiceType = 1;
                        PermissionUtils.requestAudioPermission(ConversationActivity.this);
                        return false;
                    }
                    // A hold starts as a send; only a slide up, read on move, cancels it.
                    voiceSend = 1;
                    audioRecorderManager.startRecording(ConversationActivity.this);
                    audioPutDialog.show();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // The dialog turns the finger position into the flag: 1 to send on release and
                    // 0 to discard.
                    voiceSend = audioPutDialog.setMotionEvent(event);
                    Log.d("\u662f\u5426\u53d1\u9001", voiceSend + "");

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    Log.d("\u662f\u5426\u53d1\u9001111", voiceSend + "");
                    // A cancelled hold passes 0 to stopRecording and closes the dialog here. A
                    // send passes 1 and leaves the dialog open for recordEnd to close after
                    // sending.
                    if (voiceSend == 0) {
                        audioRecorderManager.stopRecording(0);
                        if (audioPutDialog.isShowing())
                            audioPutDialog.dismiss();
                    } else {
                        audioRecorderManager.stopRecording(1);
                    }

                }
                // Consuming the event keeps move and up events coming to this listener for the
                // rest of the hold.
                return true;
            }
        });
        audioRecorderManager.setAudioRecordListener(new AudioRecorderManager.AudioRecordListener() {
            @Override
            public void recordEnd() {
                // Sends only when the recorder produced a Uri, together with the recorded
                // duration; in both cases the dialog is closed afterwards.
                if (audioRecorderManager.getAudioUri() != null) {
                    Log.e("\u6d88\u606f1", audioRecorderManager.getAudioUri().toString());
                    sendMessageManager.sendAudioMessage(userId, audioRecorderManager.getAudioUri(),
                            audioRecorderManager.getDuration());
                }
                if (audioPutDialog.isShowing())
                    audioPutDialog.dismiss();

            }

            @Override
            public void duration(long duration) {
                audioPutDialog.setTime(duration);
            }
        });
        classicsHeader.setEnableLastTime(false);


        conversationAdapter.setOnItemClickListener(new ConversationAdapter.OnItemClickListener() {
            @Override
            public void onItemClickVoice(View view, int position, String audioUrl) {
                moreView.setVisibility(View.GONE);
                Log.e("\u6d88\u606f", audioUrl);
                // Tapping the clip that is already loaded toggles it: if it is not playing it is
                // started again through initNetworkPlayer, otherwise playback and the bubble
                // animation stop. A different clip, or no clip loaded yet, goes straight to
                // initNetworkPlayer with its list position, which onPlayStart later uses for the
                // animation.
                if (!StringUtils.isEmpty(audioPlayManager.getUrl()) && audioUrl.equals(audioPlayManager.getUrl())) {
                    if (audioUrl.equals(audioPlayManager.getUrl()) && !audioPlayManager.isPlaying()) {
                        audioPlayManager.initNetworkPlayer(audioUrl, position);
                    } else {
                        audioPlayManager.stopPlay();
                        conversationAdapter.stopAudioAnim();
                    }
                } else {
                    audioPlayManager.initNetworkPlayer(audioUrl, position);
                }
            }

            @Override
            public void onItemClickVideo(View view, int position, String videoUrl) {
                moreView.setVisibility(View.GONE);
                // Viewer screens get the media URL under the "uri" key of the map passed to
                // goActivity; images and unpaid media in the buy handlers below use the same key.
                Map map = new HashMap();
                map.put("uri", videoUrl);
                goActivity(VideoActivity.class, map);
            }

            @Override
            public void onItemClickImg(View view, int position, String imgUrl) {
                moreView.setVisibility(View.GONE);
                Map map = new HashMap();
                map.put("uri", imgUrl);
                goActivity(ImageActivity.class, map);
            }

            @Override
            public void onItemClick(View view, int position) {
                // Tapping a bubble collapses all input: the keyboard is hidden, the emoji panel
                // closes and the normal bottom buttons come back. The recordL click does the same.
                moreView.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(send_et.getWindowToken(), 0);
                emojiL.setVisibility(View.GONE);
                bottomBt.setVisibility(View.VISIBLE);
            }

            @Override
            public void onItemClickFit(View view, int position, String question, String select) {
                moreView.setVisibility(View.GONE);
                // Answers a tacit-test question inside the chat with the chosen option;
                // sendSuccess then reloads the list so the answer appears.
                sendMessageManager.sendAnsMessage(userId, question, select);
            }

            @Override
            public void onItemClickAgain(View view, int position) {
                moreView.setVisibility(View.GONE);
                getFitQuestion();
            }

            @Override
            public void onItemClickLookGift(String giftSvgaUrl) {
                moreView.setVisibility(View.GONE);
                try {
                    SVGAParser parser = new SVGAParser(ConversationActivity.this);
                    parser.decodeFromURL(new URL(giftSvgaUrl), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            svgaImg.setVideoItem(videoItem);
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

            @Override
            public void onItemClickUserCenter(View view) {
                moreView.setVisibility(View.GONE);
                Map map = new HashMap();
                map.put("userId", AppUserId);
                goActivity(UserCenterActivity.class, map);
            }

            @Override
            public void onItemClickCall(View view, String type) {
                moreView.setVisibility(View.GONE);
                Log.e("\u89c6\u9891\u6d88\u606f\uff1a", "\u70b9\u51fb\u76d1\u542c\uff1a" + type);
                // Call bubble type "0" requests a voice call (0); every other value requests a
                // video call (1). The answer is handled in chatCanWeMakeACall.
                if (type.equals("0"))
                    presenter.chatCanWeMakeACall(AppUserId, 0);
                else
                    presenter.chatCanWeMakeACall(AppUserId, 1);
            }

            @Override
            public void onItemClickIncome(View view) {
                moreView.setVisibility(View.GONE);
                // Confirm dialog built from R.string.prompt14; confirming opens
                // MineIncomeActivity, and closing does nothing.
                TipDialog4 dialog = new TipDialog4(ConversationActivity.this, "\u6e29\u99a8\u63d0\u793a", getResources().getString(R.string.prompt14),
                        "\u67e5\u770b\u6211\u7684\u6536\u76ca", "\u53d6\u6d88");
                dialog.setTipListener(new TipDialog4.TipListener() {
                    @Override
                    public void sure() {
                        goActivity(MineIncomeActivity.class);
                    }

                    @Override
                    public void close() {

                    }
                });
                dialog.show();
            }

            @Override
            public void onItemClickMyUserCenter(View view) {
                moreView.setVisibility(View.GONE);
                goActivity(MyUserCenterActivity.class);
            }

            @Override
            public void onItemClickGoVIP(View view, String msg) {
                moreView.setVisibility(View.GONE);
                Map map = new HashMap();
                map.put("send", msg);
                goActivity(VipCenterActivity.class, map);
            }

            @Override
            public void onItemClickDay7(View view) {
                moreView.setVisibility(View.GONE);
                showDay7Dialog();
            }

            @Override
            public void onItemClickLove(View view, String id, String queryId, int type) {
                // The id, queryId and type are forwarded as given; findALoveLetter later receives
                // the type back as type1 and uses 1 to show the letter directly.
                presenter.findALoveLetter(id, queryId, type);
            }

            @Override
            public void onItemClickBuyImg(View view, String imgUrl, io.rong.imlib.model.Message message, boolean buy) {
                moreView.setVisibility(View.GONE);
                // A true buy flag means the media has to be paid for before it opens. Without user
                // info or price config the tap does nothing at all.
                if (buy) {

                    if (MyApp.getInstance().isUserInfo() && MyApp.configPriceBean != null) {
                        // The quoted price is getManPhotos from the price config, read when the
                        // dialog is built.
                        TipDialog dialog = new TipDialog(ConversationActivity.this, "\u6e29\u99a8\u63d0\u793a", "\u67e5\u770b\u5979\u7684\u79c1\u5bc6\u7167\u7247\u9700\u8981\u652f\u4ed8" + MyApp.configPriceBean.getData().getManPhotos() + "\u91d1\u5e01\uff0c\u662f\u5426\u7ee7\u7eed\uff1f", "\u7ee7\u7eed", "\u53d6\u6d88");
                        dialog.setTipListener(new TipDialog.TipListener() {
                            @Override
                            public void sure() {
                                // Sends the local user id, the sender id without "user_" and the
                                // message UId. The paidPhotos callback then sets the buy flag in
                                // that message's expansion, so the bubble unlocks after the
                                // reload.
                                presenter.paidPhotos(MyApp.userInfoBean.getData().getUserId(),
                                        message.getSenderUserId().replace("user_", ""), message.getUId() + "");
                            }

                            @Override
                            public void close() {

                            }
                        });
                        dialog.show();
                    }

                } else {
                    Map map = new HashMap();
                    map.put("uri", imgUrl);
                    goActivity(ImageActivity.class, map);
                }
            }

            @Override
            public void onItemClickBuyVideo(View view, String videoUrl, io.rong.imlib.model.Message message, boolean buy) {
                moreView.setVisibility(View.GONE);
                // Follows the same path as onItemClickBuyImg, including the same price field and
                // dialog text; a paid video is also unlocked through paidPhotos.
                if (buy) {

                    if (MyApp.getInstance().isUserInfo() && MyApp.configPriceBean != null) {
                        TipDialog dialog = new TipDialog(ConversationActivity.this, "\u6e29\u99a8\u63d0\u793a", "\u67e5\u770b\u5979\u7684\u79c1\u5bc6\u7167\u7247\u9700\u8981\u652f\u4ed8" + MyApp.configPriceBean.getData().getManPhotos() + "\u91d1\u5e01\uff0c\u662f\u5426\u7ee7\u7eed\uff1f", "\u7ee7\u7eed", "\u53d6\u6d88");
                        dialog.setTipListener(new TipDialog.TipListener() {
                            @Override
                            public void sure() {
                                presenter.paidPhotos(MyApp.userInfoBean.getData().getUserId(),
                                        message.getSenderUserId().replace("user_", ""), message.getUId() + "");
                            }

                            @Override
                            public void close() {

                            }
                        });
                        dialog.show();
                    }
                } else {
                    Map map = new HashMap();
                    map.put("uri", videoUrl);
                    goActivity(VideoActivity.class, map);
                }
            }

            @Override
            public void onItemClickPlayVoice() {
                // voiceType 2 makes onRequestPermissionsResult place the voice call once the
                // permission is granted, so the tap does not have to be repeated.
                if (!PermissionUtils.hasAudioPermission(ConversationActivity.this)) {
                    voiceType = 2;
                    PermissionUtils.requestAudioPermission(ConversationActivity.this);
                } else {
                    presenter.chatCanWeMakeACall(AppUserId, 0);

                }
            }

            @Override
            public void onItemClickPlayVideo() {
                // Video needs both audio and camera; after a grant under AUDIO_CAMERA,
                // onRequestPermissionsResult requests the video call itself.
                if (!PermissionUtils.hasAudioCameraPermission(ConversationActivity.this)) {
                    PermissionUtils.requestAudioCameraPermission(ConversationActivity.this);
                } else {
                    presenter.chatCanWeMakeACall(AppUserId, 1);

                }
            }
        });
        audioPlayManager.setOnNetworkAudioPlayListener(new AudioPlayManager.OnNetworkAudioPlayListener() {
            @Override
            public void onPlayStart(int position) {
                // The position is the one passed to initNetworkPlayer, so the animation runs on
                // the bubble that was tapped.
                conversationAdapter.startAudioAnim(position);
            }

            @Override
            public void onPlayComplete(int position) {
                conversationAdapter.stopAudioAnim();

            }

            @Override
            public void onPlayError(String errorMessage) {
                // Errors are only logged; the adapter's animation state is left as it is.
                Log.e("\u6d88\u606f\uff1a", errorMessage);
            }
        });
        keyboardUtil.setOnKeyboardVisibilityListener(new KeyboardUtil.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                moreView.setVisibility(View.GONE);
                refresh = false;
                keyboardShow = true;
                recyclerView.scrollToPosition(pageSize - 1);
                emojiL.setVisibility(View.GONE);
                bottomBt.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardHide() {
                moreView.setVisibility(View.GONE);
                keyboardShow = false;
            }
        });

        RongIMClient.getInstance().setMessageExpansionListener(new RongIMClient.MessageExpansionListener() {
            @Override
            public void onMessageExpansionUpdate(Map<String, String> map, io.rong.imlib.model.Message message) {
                Log.e("\u62d3\u5c55\u6d88\u606f", "\u62d3\u5c55\u6d88\u606f\u53d8\u66f4");
                // Any expansion change on any message, such as the buy flag set in paidPhotos,
                // schedules a reload. Removing pending what-1 messages first debounces: five
                // changes within 2 seconds produce a single reload 2 seconds after the last one.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 2000);

            }

            @Override
            public void onMessageExpansionRemove(List<String> list, io.rong.imlib.model.Message message) {

            }
        });

        sendMessageManager.setHistoryMessageListener(new SendMessageManager.SendMessageListener() {
            @Override
            public void historyMessage(List<io.rong.imlib.model.Message> list, int start, int options) {
                Log.e("\u8bf7\u6c42", list.size() + "---------------");
                // Options -1 replaces the whole list; any other value appends the batch through
                // addList.
                if (options == -1) {
                    conversationAdapter.list.clear();
                }
                conversationAdapter.addList(list);
                conversationAdapter.notifyDataSetChanged();
                // pageSize becomes the total count held, which keeps later reloads with start -1
                // the same size as what is on screen.
                pageSize = conversationAdapter.list.size();
                // Without refresh the view goes to the last item. After a pull it goes to index
                // list.size(), the number of items in the batch just loaded.
                if (!refresh)
                    linearLayoutManager.scrollToPositionWithOffset(pageSize - 1, 0);
                else linearLayoutManager.scrollToPositionWithOffset(list.size(), 0);
                // While fewer than 20 messages are held and the last batch was not empty, another
                // 100 are requested from the last item's id. Example: 5 loaded gives pageSize 5,
                // so 100 more are asked for; 3 arrive and pageSize becomes 8, still below 20, so
                // it asks again; an empty batch then stops the chain.
                if (pageSize < 20) {
                    if (conversationAdapter.list.size() > 0 && list.size() != 0)
                        sendMessageManager.receiveMessage(conversationAdapter.list.get(conversationAdapter.list.size() - 1).getMessageId(), 100, 0, userId);
                }
            }

            @Override
            public void sendSuccess(String msg, boolean track) {
                // The track flag adds a friend tag for the peer.
                if (track)
                    tagManager.addFriendTag(userId);
                refresh = false;
                // Each successful send, whatever its kind, refetches the backpack, enables the
                // button again, clears the input and reloads pageSize + 1 messages so the sent one
                // appears; the intimacy level is then queried so the header score updates.
                presenter.purchaseBackpack();
                send.setEnabled(true);
                send_et.setText("");
                sendMessageManager.receiveMessage(-1, pageSize + 1, 1, userId);
                presenter.chatPrivilegeLevel(AppUserId, 0);

            }

            @Override
            public void sendFail(boolean balance, String msg) {
                send.setEnabled(true);
                if (balance && msg.equals("\u4f59\u989d\u4e0d\u8db3")) {
                    if (MyApp.getInstance().isUserInfo()) {
                        if (MyApp.userInfoBean.getData().getUserGender().equals("\u7537"))
                            showRechargeDialog();
                    }
                } else if (!StringUtils.isEmpty(msg)) ToastUtil.showMessage(msg);


            }

            @Override
            public void getUserInfo(UserProfile userProfile) {
                // This callback can come back after the screen has started closing, so views are
                // not touched then.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (userProfile.getPortraitUri() != null)
                    ImageUtils.setImageRadius(ConversationActivity.this, userProfile.getPortraitUri(), headImg1, 100);
                // The adapter receives the portrait even when it is null, while the header image
                // is set only for a non-null Uri.
                conversationAdapter.setHeadImg(userProfile.getPortraitUri());
            }

            @Override
            public void refreshMessage() {
                sendMessageManager.receiveMessage(-1, pageSize, 0, userId);
            }
        });
        // The first history load (5 messages) and the peer profile request are made only after the
        // history listener above is set, so their results reach this activity.
        sendMessageManager.receiveMessage(-1, pageSize, 0, userId);
        sendMessageManager.getUserInfo(userId);

        emojiPicker.setOnEmojiPickedListener(new Consumer<EmojiViewItem>() {
            @Override
            public void accept(EmojiViewItem emojiViewItem) {
                moreView.setVisibility(View.GONE);
                // Each picked emoji is appended to the end of the whole text by rewriting it, not
                // inserted at the cursor.
                send_et.setText(send_et.getText().toString() + emojiViewItem.getEmoji());
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.intimacy) {
            moreView.setVisibility(View.GONE);
            // Type 1 asks chatPrivilegeLevel to open IntimacyDialog when the answer arrives; the
            // background refreshes use 0.
            presenter.chatPrivilegeLevel(AppUserId, 1);
        } else if (v.getId() == R.id.recordL) {
            moreView.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(send_et.getWindowToken(), 0);
            emojiL.setVisibility(View.GONE);
            bottomBt.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.headImg1) {
            moreView.setVisibility(View.GONE);
            Map map = new HashMap();
            map.put("userId", AppUserId);
            goActivity(UserCenterActivity.class, map);
        } else if (v.getId() == R.id.more) {
            moreView.setVisibility(View.GONE);
            // The menu needs the followed and blocked flags from the profile, so nothing happens
            // until findUserInfo2 has answered.
            if (userInfoBean2 == null)
                return;
            SelectMoreDialog dialog = new SelectMoreDialog(ConversationActivity.this, userInfoBean2.getData().isFollowed(), userInfoBean2.getData().isBlocked());
            dialog.setClickListener(new SelectMoreDialog.ClickListener() {
                @Override
                public void click(int select) {
                    // Options are dispatched by index: 0 unfollow, 1 follow, 2 edit the remark, 3
                    // report, 4 block, 5 unblock, 6 open the profile. The network ones show a
                    // loading dialog, and their callbacks refetch the profile through
                    // findUserInfo2, which dismisses it.
                    if (select == 0) {
                        DialogShow();
                        presenter.unfollow(userId.replace("user_", ""));
                    } else if (select == 1) {
                        DialogShow();
                        presenter.follow(userId.replace("user_", ""));

                    } else if (select == 2) {
                        EditDialog dialog1 = new EditDialog(ConversationActivity.this, "\u4fee\u6539\u6635\u79f0", "\u8bf7\u8f93\u5165\u6635\u79f0");
                        dialog1.setTipListener(new EditDialog.TipListener() {
                            @Override
                            public void sure(String editString) {
                                DialogShow();
                                presenter.setFriendRemark(userId.replace("user_", ""), editString);
                            }

                            @Override
                            public void close() {

                            }
                        });
                        dialog1.show();
                    } else if (select == 3) {
                        Map map = new HashMap();
                        map.put("userId", userId.replace("user_", ""));
                        goActivity(ReportActivity.class, map);
                    } else if (select == 4) {
                        DialogShow();
                        presenter.block(userId.replace("user_", ""));
                    } else if (select == 5) {
                        DialogShow();
                        presenter.unblock(userId.replace("user_", ""));
                    } else if (select == 6) {
                        Map map = new HashMap();
                        map.put("userId", AppUserId);
                        goActivity(UserCenterActivity.class, map);
                    }
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.emoji) {
            moreView.setVisibility(View.GONE);
            // Toggles between the emoji panel and the bottom buttons; opening the panel also hides
            // the keyboard so the two do not stack.
            if (emojiL.getVisibility() == View.VISIBLE) {
                emojiL.setVisibility(View.GONE);
                bottomBt.setVisibility(View.VISIBLE);
            } else {
                emojiL.setVisibility(View.VISIBLE);
                bottomBt.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(send_et.getWindowToken(), 0);
            }


        } else if (v.getId() == R.id.sendPic) {
            moreView.setVisibility(View.GONE);
            if (MyApp.getInstance().isUserInfo()) {
                if (MyApp.userInfoBean.getData().getUserGender().equals("\u5973")) {
                    AlbumDialog dialog = new AlbumDialog(this);
                    dialog.setClickListener(new AlbumDialog.ClickListener() {
                        @Override
                        public void buy() {
                            // albumBuy records which option asked, so that after a permission
                            // grant onRequestPermissionsResult opens the matching selector.
                            albumBuy = true;
                            if (!PermissionUtils.hasAlbumPermission(ConversationActivity.this)) {
                                PermissionUtils.requestAlbumPermission(ConversationActivity.this);
                                return;
                            }
                            openMediaSelectorImgBuy();
                        }

                        @Override
                        public void free() {
                            albumBuy = false;
                            if (!PermissionUtils.hasAlbumPermission(ConversationActivity.this)) {
                                PermissionUtils.requestAlbumPermission(ConversationActivity.this);
                                return;
                            }
                            openMediaSelectorImg();
                        }
                    });
                    dialog.show();
                } else {
                    albumBuy = false;
                    if (!PermissionUtils.hasAlbumPermission(ConversationActivity.this)) {
                        PermissionUtils.requestAlbumPermission(ConversationActivity.this);
                        return;
                    }
                    openMediaSelectorImg();
                }
            }
        } else if (v.getId() == R.id.gift) {
            moreView.setVisibility(View.GONE);
            // Needs both the gift catalogue and the backpack. The coin balance is requested after
            // the dialog is shown so that getUserCoin can write it into the open dialog.
            if (MyApp.giftListBean == null || backpackListBean == null) return;
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(send_et.getWindowToken(), 0);
            giftShopDialog = new GiftShopDialog(this, MyApp.giftListBean.getData(),
                    backpackListBean);
            giftShopDialog.setGiftListener(new GiftShopDialog.GiftListener() {
                @Override
                public void sure(int moeny, GiftListBean.GiftBean giftBean) {

                    try {

                        // Exclusive gifts are refused while the relationship is "-1" or "0", the
                        // two values chatPrivilegeLevel keeps apart from the day count it shows
                        // otherwise. If privilegeBean is still null the exception is caught below
                        // and no gift is sent.
                        if ((privilegeBean.getData().getRelationship().equals("-1") || privilegeBean.getData().getRelationship().equals("0")) && giftBean.isExclusive()) {
                            ToastUtil.showMessage("\u8be5\u793c\u7269\u4e3a\u60c5\u4fa3\u4e13\u5c5e");
                            return;
                        }
                        giveGift(giftBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            giftShopDialog.show();
            presenter.getUserCoin();

        } else if (v.getId() == R.id.videoBt) {
            moreView.setVisibility(View.GONE);
            // CallDialog needs the profile, the price config and the backpack, and also gets the
            // current score and the voice and video flags.
            if (userInfoBean2 == null || MyApp.configPriceBean == null || backpackListBean == null) return;
            CallDialog dialog = new CallDialog(this, privilege, userInfoBean2, MyApp.configPriceBean, isVideo, isVoice, backpackListBean);
            dialog.setClickListener(new CallDialog.ClickListener() {
                @Override
                public void video() {
                    if (!PermissionUtils.hasAudioCameraPermission(ConversationActivity.this)) {
                        PermissionUtils.requestAudioCameraPermission(ConversationActivity.this);
                    } else {
                        // The server decides whether the call may start; 1 is video and 0 voice,
                        // and the answer arrives in chatCanWeMakeACall.
                        presenter.chatCanWeMakeACall(AppUserId, 1);

                    }
                }

                @Override
                public void voice() {
                    if (!PermissionUtils.hasAudioPermission(ConversationActivity.this)) {
                        voiceType = 2;
                        PermissionUtils.requestAudioPermission(ConversationActivity.this);
                    } else {
                        presenter.chatCanWeMakeACall(AppUserId, 0);

                    }
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.voiceBt) {
            moreView.setVisibility(View.GONE);
            // Switches from the text row to the hold-to-talk row after hiding the keyboard and the
            // emoji panel.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(send_et.getWindowToken(), 0);
            emojiL.setVisibility(View.GONE);
            bottomBt.setVisibility(View.VISIBLE);
            voiceL.setVisibility(View.GONE);
            keyboardL.setVisibility(View.VISIBLE);

        } else if (v.getId() == R.id.keyboardBt) {
            moreView.setVisibility(View.GONE);
            // The reverse switch: it opens the keyboard and brings back the text row.
            KeyboardUtil.showKeyboard(send_et);
            voiceL.setVisibility(View.VISIBLE);
            keyboardL.setVisibility(View.GONE);
        } else if (v.getId() == R.id.common) {
            moreView.setVisibility(View.GONE);
            Intent intent = new Intent(ConversationActivity.this, CommonLanguageActivity.class);
            // The picked phrase returns through onActivityResult under COMMONLUANUAGE.
            startActivityForResult(intent, COMMONLUANUAGE);
        } else if (v.getId() == R.id.fit) {
            moreView.setVisibility(View.GONE);
            getFitQuestion();

        } else if (v.getId() == R.id.send) {
            moreView.setVisibility(View.GONE);
            // Empty input is ignored. Otherwise sending is a two-step exchange: the button is
            // disabled and the server is asked about blocking, and isBlockedByUser then sends
            // whatever send_et holds at that moment.
            if (StringUtils.isEmpty(send_et.getText().toString()))
                return;
            send.setEnabled(false);
            presenter.isBlockedByUser(AppUserId);

        } else if (v.getId() == R.id.menuMore) {
            // Toggles the extra menu; every other handler closes it.
            if (moreView.getVisibility() == View.GONE)
                moreView.setVisibility(View.VISIBLE);
            else
                moreView.setVisibility(View.GONE);
        } else if (v.getId() == R.id.nickName) {
            moreView.setVisibility(View.GONE);
            Map map = new HashMap();
            map.put("userId", AppUserId);
            goActivity(UserCenterActivity.class, map);
        } else if (v.getId() == R.id.vipBt) {
            moreView.setVisibility(View.GONE);
            TipDialog dialog = new TipDialog(this, "\u63d0\u793a", "\u9080\u8bf7\u5bf9\u65b9\u6210\u4e3a\u4f1a\u5458\u53ef\u83b7\u5f97\u6bd4\u4f8b\u5206\u6210", "\u786e\u5b9a", "\u5173\u95ed");
            dialog.setTipListener(new TipDialog.TipListener() {
                @Override
                public void sure() {
                    // Confirming sends a VIP invite message to the peer; closing does nothing.
                    sendMessageManager.sendVipMessage(userId);
                }

                @Override
                public void close() {

                }
            });
            dialog.show();
        } else if (v.getId() == R.id.day7L) {
            moreView.setVisibility(View.GONE);
            showDay7Dialog();
        } else if (v.getId() == R.id.vip_go_bt) {
            moreView.setVisibility(View.GONE);
            goActivity(VipCenterActivity.class);
        } else if (v.getId() == R.id.vip_close) {
            moreView.setVisibility(View.GONE);
            vip_go_bt.setVisibility(View.GONE);
            // MyApp.isChatVIPG is static, so while it stays true onResume keeps the banner hidden
            // in every conversation, not just this one.
            MyApp.isChatVIPG = true;
        } else if (v.getId() == R.id.qingshu) {
            moreView.setVisibility(View.GONE);
            // dialogType 0 makes loveLetterList open a new letter dialog.
            presenter.loveLetterList(0, "");
        } else if (v.getId() == R.id.xinyuandan) {
            moreView.setVisibility(View.GONE);
            setXinYuanDan();
        } else if (v.getId() == R.id.addwx) {
            moreView.setVisibility(View.GONE);
            goActivity(AddWechatActivity.class);
        } else if (v.getId() == R.id.gift_float) {
            // The floater opens the same wishlist flow as the menu entry; a drag ending more than
            // 10 px away is consumed in FloatButton and never reaches here.
            setXinYuanDan();
        } else if (v.getId() == R.id.emojiDelect) {
            // Removes a whole emoji (surrogate pair) or a single character
            String editableText = send_et.getText().toString().trim();
            // trim() runs first, so trailing spaces disappear together with the deleted character.
            // Example: "abc" keeps "ab"; "hi" followed by one surrogate-pair emoji such as U+1F600
            // ends in two chars that EMOJI_PATTERN matches, so both go and "hi" is left.
            if (editableText.length() > 1) {
                String emoji = editableText.substring(editableText.length() - 2);
                Matcher matcher = EMOJI_PATTERN.matcher(emoji);
                if (matcher.matches()) {
                    send_et.setText(editableText.substring(0, editableText.length() - 2));
                } else {
                    send_et.setText(editableText.substring(0, editableText.length() - 1));
                }
            } else if (editableText.length() > 0) {
                send_et.setText(editableText.substring(0, editableText.length() - 1));
            }
        } else if (v.getId() == R.id.wechat) {
            // Walks the intimacy level table. Each level whose permission string contains "wechat"
            // overwrites level, so the unlock dialog shows the last such level seen.
            String level = "";
            for (int i = 0; i < MyApp.intimacyListBean.getData().size(); i++) {
                if (!StringUtils.isEmpty(MyApp.intimacyListBean.getData().get(i).getIsPermission()))
                    if (MyApp.intimacyListBean.getData().get(i).getIsPermission().contains("wechat")) {
                        level = MyApp.intimacyListBean.getData().get(i).getLevel();
                        // The comparison is strict: a score equal to privilegeValue does not
                        // unlock. Example: wechat levels with values 50 and 80 and a score of 60
                        // open the view dialog at the first one; a score of 40 matches neither and
                        // falls through to the unlock dialog showing the 80 level.
                        if (MyApp.intimacyListBean.getData().get(i).getPrivilegeValue() < privilege) {
                            LookWeChatDialog dialog = new LookWeChatDialog(this);
                            dialog.setTipListener(new LookWeChatDialog.ClickListener() {
                                @Override
                                public void copy(String data) {
                                    ClipboardUtils.getInstance(ConversationActivity.this).clip(data, "\u5fae\u4fe1\u53f7");

                                }

                                @Override
                                public void tip() {
                                    goActivity(UnlockWechatTipActivity.class);
                                }
                            });
                            dialog.show();
                            // The dialog is shown empty and findWeChat fills it when the data
                            // arrives.
                            presenter.findWeChat(AppUserId, dialog);
                            return;
                        }


                    }
            }
            // Reached when no wechat level is below the current score, or when none carries the
            // permission, in which case level is still empty.
            UnlockWeChatDialog dialog = new UnlockWeChatDialog(this, level);
            dialog.setTipListener(new UnlockWeChatDialog.ClickListener() {
                @Override
                public void goAgreement() {
                    goActivity(UnlockWechatTipActivity.class);
                }

                @Override
                public void add() {
                    goActivity(AddWechatActivity.class);
                }
            });
            dialog.show();
        }
    }


    /**
     * Request code for the phrase picker, matched in onActivityResult.
     */
    private static final int COMMONLUANUAGE = 102;
    private TextView tip;
    private LinearLayout recordL;
    /**
     * Which action asked for the audio permission: 1 from the record button, which takes no
     * further step after a grant, and 2 from a voice call, which is placed after a grant.
     */
    private int voiceType;
    private boolean albumBuy; // the album permission was asked for by the paid picture option
    /**
     * Updated by the keyboard visibility listener.
     */
    private boolean keyboardShow;
    /**
     * Wishlist from searchWishlist. showAddGift appends to its data list in place, and the
     * GiftSetDialog dismiss listener clears that list.
     */
    private GiftListBean giftListBean2;
    /**
     * Kept so that a later loveLetterList result of type 1 can swap the text in the open dialog;
     * loveLetterDialog2 plays the same role for type 3.
     */
    private LoveLetterDialog loveLetterDialog;
    private LoveLetterDialog2 loveLetterDialog2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the phrase picker result is handled, and only with RESULT_OK and data; the returned
        // "common" text is sent as a message.
        if (requestCode == COMMONLUANUAGE && resultCode == RESULT_OK && data != null) {
            sendMessageManager.sendMessage(userId, data.getStringExtra("common"));
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils asks for the album, audio, and audio plus camera permissions under ALBUM,
        // AUDIO and AUDIO_CAMERA. After ALBUM the selector of the option that asked opens.
        if (requestCode == PermissionUtils.ALBUM) {
            if (PermissionUtils.hasAlbumPermission(ConversationActivity.this)) {
                if (albumBuy) {
                    openMediaSelectorImgBuy();
                } else {
                    openMediaSelectorImg();
                }
            } else {
                ToastUtil.showMessage("\u83b7\u53d6\u6743\u9650\u88ab\u62d2\u7edd");
            }
        } else if (requestCode == PermissionUtils.AUDIO) {
            if (PermissionUtils.hasAudioPermission(ConversationActivity.this)) {
                // For voiceType 1 nothing follows the grant; the user has to press the record
                // button again.
                if (voiceType == 1) {

                } else if (voiceType == 2) {
                    presenter.chatCanWeMakeACall(AppUserId, 0);
                }

            } else {
                ToastUtil.showMessage("\u83b7\u53d6\u6743\u9650\u88ab\u62d2\u7edd");
            }
        } else if (requestCode == PermissionUtils.AUDIO_CAMERA) {
            if (PermissionUtils.hasAudioCameraPermission(ConversationActivity.this)) {
                presenter.chatCanWeMakeACall(AppUserId, 1);
            } else {
                ToastUtil.showMessage("\u83b7\u53d6\u6743\u9650\u88ab\u62d2\u7edd");
            }
        }
    }

    @Override
    public void fail(int code, String msg) {
        super.fail(code, msg);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed request may be the block check of a send: the button comes back on.
                send.setEnabled(true);
                // Code 200004 clears the local history for this peer; every other code only
                // enables the button again.
                if (code == 200004) {
                    sendMessageManager.clearHistory(userId);
                }
            }
        });

    }

    @Override
    public void purchaseBackpack(BackpackListBean bean) {
        super.purchaseBackpack(bean);
        // Stored straight from the callback thread; the gift button, the call button and
        // CallDialog read it later.
        backpackListBean = bean;

    }

    @Override
    public void getUserCoin(CoinBean bean) {
        super.getUserCoin(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (giftShopDialog != null)
                    giftShopDialog.setCoin(bean.getData().getUserCoin());
                // Kept as a string for the balance check in setXinYuanDan; the gift dialog is
                // updated only if one has been opened.
                mCoin = bean.getData().getUserCoin();
            }
        });

    }

    @Override
    public void chatTacitTest(FitBean bean) {
        super.chatTacitTest(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A result that arrives while the dialog is open refreshes it in place. Otherwise
                // a new dialog is built whose pick sends the question message with the chosen
                // value.
                if (dialog != null && dialog.isShowing()) {
                    dialog.setData(bean);
                } else {
                    dialog = new FitDialog(ConversationActivity.this, bean);
                    dialog.setOnClickListener(new FitDialog.OnClickListener() {
                        @Override
                        public void click(String value, FitBean fitBean) {
                            sendMessageManager.sendQueMessage(userId, value, fitBean.getData());

                        }
                    });
                    dialog.show();

                }
            }
        });

    }

    private String mCoin;

    @Override
    public void chatPrivilegeLevel(PrivilegeBean bean, int type) {
        super.chatPrivilegeLevel(bean, type);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every answer refreshes privilegeBean, the call flags and the score shown with
                // its suffix.
                privilegeBean = bean;
                isVoice = privilegeBean.getData().isVoice();
                isVideo = privilegeBean.getData().isVideo();
                privilege = bean.getData().getIntimacyScore();
                privilegeTv.setText(privilege + "\u2103");
                // A positive score shows the intimacy bar instead of the nickname; at 10 or more
                // the peer also gets an intimate tag.
                if (bean.getData().getIntimacyScore() > 0) {
                    intimacy_ll.setVisibility(View.VISIBLE);
                    nickName.setVisibility(View.GONE);
                    if (bean.getData().getIntimacyScore() >= 10) {
                        tagManager.addIntimateTag(userId);
                    }
                } else {
                    intimacy_ll.setVisibility(View.GONE);
                    nickName.setVisibility(View.VISIBLE);
                }
                // The dialog opens only for type 1 requests and only once the level table is
                // loaded.
                if (MyApp.intimacyListBean != null)
                    if (type == 1)
                        new IntimacyDialog(ConversationActivity.this, MyApp.intimacyListBean, bean).show();
                // "-1" and "0" only log; any other value is treated as a day number and written
                // into day7Tv.
                if (bean.getData().getRelationship().equals("-1")) {
                    Log.e("\u865a\u62df\u60c5\u4fa3", "\u5df2\u8fc7\u671f");
                } else if (bean.getData().getRelationship().equals("0")) {
                    Log.e("\u865a\u62df\u60c5\u4fa3", "\u672a\u5f00\u901a");
                } else {
                    Log.e("\u865a\u62df\u60c5\u4fa3", "\u5df2\u5f00\u901a");
                    day7Tv.setText("\u7b2c" + bean.getData().getRelationship() + "\u5929");
                }
            }
        });


    }

    @Override
    public void chatPrice(ChatPriceBean bean) {
        super.chatPrice(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // queryIncome is called for each priced message, with the last flag true only on
                // the final entry. Example: three entries give the flags false, false, true.
                for (int i = 0; i < bean.getData().size(); i++) {
                    sendMessageManager.queryIncome(bean.getData().get(i).getMessageId(), bean.getData().get(i).getReceivePrice(),
                            i == bean.getData().size() - 1);
                }
            }
        });

    }

    @Override
    public void findUserInfo2(UserInfoBean bean) {
        super.findUserInfo2(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismisses the loading dialog shown by the more menu actions, whose callbacks all
                // end here.
                DialogDismiss();
                userInfoBean2 = bean;
                conversationAdapter.setData(userInfoBean2);
                // A non-empty friend remark wins over the nickname.
                if (StringUtils.isEmpty(bean.getData().getFriendRemark()))
                    nickName.setText(bean.getData().getUserNick());
                else
                    nickName.setText(bean.getData().getFriendRemark());

            }
        });

    }

    @Override
    public void chatCanWeMakeACall(ResultBean message, String data, int type) {
        super.chatCanWeMakeACall(message, data, type);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The server answer is the string "true" when the call may start; anything else
                // counts as a refusal.
                if (message.getData().equals("true")) {
                    AudioManager.getInstance().playAudio(false);
                    // Both call kinds send an invite with "1", add the same video tag and open
                    // their call screen with userId. Video also calls registerVideo before its
                    // invite is sent.
                    if (type == 0) {
                        sendMessageManager.sendVoiceCall(userId, "1");
                        tagManager.addVideoTag(userId);
                        Map map = new HashMap();
                        map.put("userId", userId);
                        goActivity(VoiceCallActivity.class, map);
                    } else {
                        sendMessageManager.registerVideo();
                        sendMessageManager.sendVideoCall(userId, "1");
                        tagManager.addVideoTag(userId);
                        Map map = new HashMap();
                        map.put("userId", userId);
                        goActivity(VideoCallActivity.class, map);
                    }
                } else {
                    if (type == 0)
                        ToastUtil.showMessage("\u65e0\u6cd5\u62e8\u6253\u8bed\u97f3\u901a\u8bdd");
                    else ToastUtil.showMessage("\u65e0\u6cd5\u62e8\u6253\u89c6\u9891\u901a\u8bdd");

                    if (MyApp.getInstance().isUserInfo()) {
                        if (MyApp.userInfoBean.getData().getUserGender().equals("\u7537"))
                            showRechargeDialog();
                    }
                }
            }
        });


    }

    @Override
    public void simulatedChatRandom(SimulatedBean bean) {
        super.simulatedChatRandom(bean);
        // Answer to the request setSourceTag makes for the "jzql" source; it sends an info message
        // with the target and then a jzql message with the background and target. It does not
        // switch to the UI thread.
        sendMessageManager.sendInfoMessage(bean.getData().getTarget());
        sendMessageManager.sendJzqlMessage(userId, bean.getData().getBackground(), bean.getData().getTarget());
    }

    @Override
    public void follow(ResultBean bean) {
        super.follow(bean);
        // Each relationship change refetches the profile, which updates the menu flags and the
        // nickname and closes the loading dialog in findUserInfo2.
        presenter.findUserInfo2(userId.replace("user_", ""));
    }

    @Override
    public void unfollow(ResultBean bean) {
        super.unfollow(bean);
        presenter.findUserInfo2(userId.replace("user_", ""));
    }

    @Override
    public void setFriendRemark(ResultBean bean) {
        super.setFriendRemark(bean);
        presenter.findUserInfo2(userId.replace("user_", ""));
    }

    @Override
    public void block(ResultBean bean) {
        super.block(bean);
        presenter.findUserInfo2(userId.replace("user_", ""));
    }

    @Override
    public void unblock(ResultBean bean) {
        super.unblock(bean);
        presenter.findUserInfo2(userId.replace("user_", ""));

    }

    @Override
    public void isBlockedByUser(ResultBean bean) {
        super.isBlockedByUser(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The value "2" stops the send and enables the button again. Any other value sends
                // the current text, and sendSuccess later clears it.
                if (!bean.getData().equals("2")) {
                    sendMessageManager.sendMessage(userId, send_et.getText().toString());
                    Log.e("\u53d1\u9001\u6d88\u606f\uff1a", "\u53d1\u9001\u6d88\u606f");
                } else send.setEnabled(true);
            }
        });

    }

    @Override
    public void paymentMethods(PayMethodsListBean bean) {
        super.paymentMethods(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The price label comes from virtualCouplePrices through
                // NumberUtils.convertCentsToYuan.
                PaySelectDialog dialog = new PaySelectDialog(ConversationActivity.this, "\uffe5" + NumberUtils.convertCentsToYuan(MyApp.configPriceBean.getData().getVirtualCouplePrices()), bean);
                dialog.setClickListener(new PaySelectDialog.ClickListener() {
                    @Override
                    public void click(String select) {
                        // "WECHAT_PAY" requests the order with "2" and leaves this dialog open;
                        // every other choice dismisses it and requests with "1".
                        if (select.equals("WECHAT_PAY")) {
                            DialogShow();
                            presenter.virtualCouple("2", userId.replace("user_", ""));
                        } else {
                            dialog.dismiss();
                            DialogShow();
                            presenter.virtualCouple("1", userId.replace("user_", ""));
                        }

                    }
                });
                dialog.show();
            }
        });

    }

    @Override
    public void virtualCouple(AliPayBean bean, String select) {
        super.virtualCouple(bean, select);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // "1" hands the pay string to the Alipay SDK in alipay(). Any other value opens
                // payUrl with ACTION_VIEW in a new, cleared task and is skipped when the URL is
                // empty.
                if (select.equals("1")) {
                    alipay(bean.getData().getPayUrl());
                } else {
                    if (!StringUtils.isEmpty(bean.getData().getPayUrl())) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(bean.getData().getPayUrl()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // REQUEST_CODE (99) gets no handling in onActivityResult. The outcome shows
                        // up only through later privilege queries.
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }
            }
        });


    }

    @Override
    public void loveLetterList(LoveLetterBean bean, int dialogType, String id) {
        super.loveLetterList(bean, dialogType, id);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // dialogType routes the result: 0 opens a new letter dialog, and that dialog's
                // change button asks for type 1, which only swaps its text. 2 opens the reply
                // dialog for letter id, whose change asks for type 3 with the same id. Types 0 and
                // 2 need the profile; 1 and 3 need their dialog to exist.
                if (dialogType == 0) {
                    if (userInfoBean2 != null) {
                        loveLetterDialog = new LoveLetterDialog(ConversationActivity.this, userInfoBean2, bean);
                        loveLetterDialog.setTipListener(new LoveLetterDialog.TipListener() {
                            @Override
                            public void sure(String content, String currentId) {
                                presenter.sendALoveLetter(userId.replace("user_", ""), content, currentId);
                            }

                            @Override
                            public void change() {
                                presenter.loveLetterList(1, "");
                            }

                            @Override
                            public void close() {

                            }
                        });
                        loveLetterDialog.show();
                    }
                } else if (dialogType == 1) {
                    if (loveLetterDialog != null) {
                        loveLetterDialog.setContent(bean.getData().getLoveLetter());
                    }
                } else if (dialogType == 2) {
                    if (userInfoBean2 != null) {
                        loveLetterDialog2 = new LoveLetterDialog2(ConversationActivity.this, userInfoBean2, bean);
                        loveLetterDialog2.setTipListener(new LoveLetterDialog2.TipListener() {
                            @Override
                            public void sure(String content, String currentId) {
                                presenter.replyALoveLetter(id, content, currentId);
                            }

                            @Override
                            public void change() {
                                presenter.loveLetterList(3, id);
                            }

                            @Override
                            public void close() {

                            }
                        });
                        loveLetterDialog2.show();
                    }
                } else if (dialogType == 3) {
                    if (loveLetterDialog2 != null) {
                        loveLetterDialog2.setContent(bean.getData().getLoveLetter());
                    }
                }
            }
        });

    }

    @Override
    public void sendALoveLetter(LoveLetterSendBean bean) {
        super.sendALoveLetter(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Plays the love animation from assets and sends a love message with the sender
                // text and the new letter id.
                showSVGA("love.svga");
                sendMessageManager.sendLoveMessage(userId, bean.getData().getSenderTxt(), bean.getData().getId());
            }
        });
    }

    @Override
    public void replyALoveLetter(ResultBean bean, String id) {
        super.replyALoveLetter(bean, id);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSVGA("love.svga");
                // A reply sends a love message with empty text and the id of the letter being
                // answered.
                sendMessageManager.sendLoveMessage(userId, "", id);
            }
        });
    }

    @Override
    public void findALoveLetter(LoveLetterReviceBean bean, int type1) {
        super.findALoveLetter(bean, type1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // type1 1 shows the letter directly once the profile is loaded. Otherwise
                // loveStatus decides: "0" asks for a reply first, with loveMin from the config in
                // the text, and confirming opens the reply flow through loveLetterList(2, id); "1"
                // shows the letter; "2" toasts; any other value does nothing.
                if (type1 == 1) {
                    if (userInfoBean2 != null) {
                        LoveDialog dialog = new LoveDialog(ConversationActivity.this, bean);
                        dialog.setTipListener(new LoveDialog.TipListener() {
                            @Override
                            public void close() {

                            }
                        });
                        dialog.show();
                    }
                } else {
                    if (bean.getData().getLoveStatus().equals("0")) {
                        TipDialog dialog = new TipDialog(ConversationActivity.this, "\u6e29\u99a8\u63d0\u793a", "\u67e5\u770b\u5bf9\u65b9\u60c5\u4e66\u9700\u8981\u7ed9\u5bf9\u65b9\u56de\u590d\u4e00\u5c01\u60c5\u4e66\u540e\u65b9\u53ef\u67e5\u770b\uff0c"+ MyApp.configPriceBean.getData().getLoveMin()
                                +"\u5206\u949f\u540e\u672a\u56de\u590d\uff0c\u60c5\u4e66\u5c06\u9000\u56de", "\u53bb\u56de\u590d", "\u53d6\u6d88");
                        dialog.setTipListener(new TipDialog.TipListener() {
                            @Override
                            public void sure() {
                                presenter.loveLetterList(2, bean.getData().getId());
                            }

                            @Override
                            public void close() {

                            }
                        });
                        dialog.show();
                    } else if (bean.getData().getLoveStatus().equals("1")) {
                        LoveDialog dialog = new LoveDialog(ConversationActivity.this, bean);
                        dialog.setTipListener(new LoveDialog.TipListener() {
                            @Override
                            public void close() {

                            }
                        });
                        dialog.show();
                    } else if (bean.getData().getLoveStatus().equals("2")) {
                        ToastUtil.showMessage("\u60c5\u4e66\u5df2\u8fc7\u65f6");
                    }
                }

            }
        });

    }
    private static final Pattern EMOJI_PATTERN = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]|[\\ud83e\\udd00-\\ud83e\\uddff]|[\\ud83a\\udc00-\\ud83a\\udfff]|[\\ud83b\\udc00-\\ud83b\\udfff]");

    @Override
    public void paidPhotos(ResultBean bean, String uid) {
        super.paidPhotos(bean, uid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("buy", "1");
                // Writes buy=1 into the expansion of the message with this UId; on success the
                // newest pageSize messages are reloaded so the bubble shows as bought. Errors are
                // ignored.
                RongIMClient.getInstance().updateMessageExpansion(hashMap, uid, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        Log.e("\u8bf7\u6c42", "\u8d2d\u4e70\u6210\u529f");
                        sendMessageManager.receiveMessage(-1, pageSize, 0, userId);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
        });

    }

    @Override
    public void searchWishlist(GiftListBean bean) {
        super.searchWishlist(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // giftListBean2 is replaced on every answer, but the set dialog and the floater's
                // visibility are set up only on the first answer, while giftSetDialog is still
                // null.
                giftListBean2 = bean;
                if (giftSetDialog == null) {
                    giftSetDialog = new GiftSetDialog(ConversationActivity.this, bean);
                    if (MyApp.getInstance().isUserInfo() && MyApp.userInfoBean.getData().getUserGender().equals("\u7537")) {
                        if (bean.getData().size() > 0)
                            gift_float.setVisibility(View.VISIBLE);
                        else gift_float.setVisibility(View.GONE);
                    } else {
                        gift_float.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    @Override
    public void addWishlist(ResultBean bean) {
        super.addWishlist(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reloads the wishlist with the same gender rule as initAttr, so giftListBean2
                // reflects the saved list.
                if (MyApp.getInstance().isUserInfo()) {
                    if (MyApp.userInfoBean.getData().getUserGender().equals("\u5973")) {
                        presenter.searchWishlist(MyApp.userInfoBean.getData().getUserId().replace("user_", ""));
                    } else {
                        presenter.searchWishlist(userId.replace("user_", ""));
                    }
                }
            }
        });

    }

    @Override
    public void uploadVideo(ResultBean bean) {
        super.uploadVideo(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Second step of the paid media path: openMediaSelectorImgBuy uploaded the file,
                // and the returned data is sent as a buy-video message with "1".
                sendMessageManager.sendBuyVideoMessage(userId, "1", bean.getData());

            }
        });
    }

    @Override
    public void uploadImg(ResultBean bean) {
        super.uploadImg(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Paid picture counterpart, sent with "0".
                sendMessageManager.sendBuyImgMessage(userId, "0", bean.getData());
            }
        });

    }

    @Override
    public void virtualCouple(ResultBean bean) {
        super.virtualCouple(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A "true" answer refreshes the couple state and plays the seven-day animation
                // through refreshDay7.
                if (bean.getData().equals("true")) {
                    refreshDay7();

                }
            }
        });
    }


    @Override
    public void findWeChatIsFillIn(ResultBean bean) {
        super.findWeChatIsFillIn(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Switches the WeChat button label depending on whether the peer has filled in an
                // id.
                if (bean.getData().equals("true")) {
                    wechat_txt.setText("\u67e5\u770b\u5fae\u4fe1");
                } else wechat_txt.setText("\u672a\u586b\u5199");
            }
        });


    }

    @Override
    public void findWeChat(WechatBean bean, LookWeChatDialog lookWeChatDialog) {
        super.findWeChat(bean, lookWeChatDialog);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Fills the dialog that was passed along with the request, even if it has been
                // closed by then.
                lookWeChatDialog.setData(bean);
            }
        });


    }

    /**
     * Left empty; this screen takes no action on this BaseActivity hook.
     */
    @Override
    public void reloadData() {
    }


    public void getFitQuestion() {
        // The answer arrives in chatTacitTest, which either opens the dialog or refreshes the one
        // showing.
        presenter.chatTacitTest();
    }


    /**
     * Free media path: at most one file, with the camera allowed. The first file is sent directly
     * from a file Uri as a picture or video message; other media types and an empty result send
     * nothing, and cancel does nothing.
     */
    private void openMediaSelectorImg() {
        Album.album(this)
                .multipleChoice()
                .columnCount(3)
                .selectCount(1)
                .camera(true)
                .afterFilterVisibility(false)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        for (AlbumFile albumFile : result) {
                            Log.e("\u8fd4\u56de\u7684\u56fe\u7247", albumFile.getPath());
                        }
                        if (result.size() > 0) {
                            if (result.get(0).getMediaType() == AlbumFile.TYPE_IMAGE) {
                                sendMessageManager.sendPicMessage(userId, Uri.fromFile(new File(result.get(0).getPath())));
                            } else if (result.get(0).getMediaType() == AlbumFile.TYPE_VIDEO) {
                                sendMessageManager.sendVideoMessage(userId, Uri.fromFile(new File(result.get(0).getPath())));

                            }
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {

                    }
                })
                .start();
    }

    /**
     * Same selector as openMediaSelectorImg, but the file is uploaded through the presenter, and
     * the message is sent only in uploadImg or uploadVideo.
     */
    private void openMediaSelectorImgBuy() {
        Album.album(this)
                .multipleChoice()
                .columnCount(3)
                .selectCount(1)
                .camera(true)
                .afterFilterVisibility(false)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        for (AlbumFile albumFile : result) {
                            Log.e("\u8fd4\u56de\u7684\u56fe\u7247", albumFile.getPath());
                        }
                        if (result.size() > 0) {
                            if (result.get(0).getMediaType() == AlbumFile.TYPE_IMAGE) {
                                presenter.uploadImg(new File(result.get(0).getPath()));
                            } else if (result.get(0).getMediaType() == AlbumFile.TYPE_VIDEO) {
                                presenter.uploadVideo(new File(result.get(0).getPath()));
                            }
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {

                    }
                })
                .start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any loading dialog left open while another screen was on top, and refetches the
        // backpack.
        DialogDismiss();
        presenter.purchaseBackpack();
        // refreshList is consumed once: when true it is reset and pageSize + 1 messages are
        // reloaded.
        if (refreshList) {
            refreshList = false;
            sendMessageManager.receiveMessage(-1, pageSize + 1, 1, userId);
        }
        if (MyApp.getInstance().isUserInfo()) {
            if (MyApp.userInfoBean.getData().getUserGender().equals("\u7537") &&
                    MyApp.userInfoBean.getData().getVipLevel() == 0 &&
                    !MyApp.isChatVIPG) vip_go_bt.setVisibility(View.VISIBLE);
            else vip_go_bt.setVisibility(View.GONE);
        }
    }

    /**
     * Public and static, so it can be set without a reference to this activity; onResume reads it
     * and resets it.
     */
    public static boolean refreshList;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in rongyun() and the expansion listener. Without this,
        // messages and expansion changes arriving after destroy would still reach this activity.
        RongCoreClient.removeOnReceiveMessageListener(onReceiveMessageWrapperListener);
        RongIMClient.getInstance().setMessageExpansionListener(null);
        // Drops a pending what-1 reload so the handler does not reload history for a destroyed
        // screen.
        handler.removeMessages(1);
        if (audioRecorderManager != null) {
            audioRecorderManager.destroy();
        }
        if (audioPlayManager != null) {
            audioPlayManager.destroy();
        }
        conversationAdapter.stopAudioAnim();
    }

    private LinearLayoutManager linearLayoutManager;

    private void rongyun() {
        // Adds the single listener instance kept in onReceiveMessageWrapperListener, the same
        // object onDestroy removes.
        RongCoreClient.addOnReceiveMessageListener(onReceiveMessageWrapperListener);


    }

    /**
     * Receives messages for every conversation, so each one is filtered by sender or target
     * against userId before anything happens.
     */
    OnReceiveMessageWrapperListener onReceiveMessageWrapperListener = new OnReceiveMessageWrapperListener() {
        @Override
        public void onReceivedMessage(io.rong.imlib.model.Message message, ReceivedProfile receivedProfile) {
            int left = receivedProfile.getLeft();
            boolean isOffline = receivedProfile.isOffline();
            boolean hasPackage = receivedProfile.hasPackage();
            Log.e("\u8bf7\u6c42111", message.getSenderUserId());
            Log.e("\u8bf7\u6c42112", userId);
            if (message.getSenderUserId().equals(userId) || message.getTargetId().equals(userId)) {
                refresh = false;
                // pageSize grows by one so the reload with start -1 includes the new message.
                pageSize++;
                sendMessageManager.receiveMessage(-1, pageSize, 0, userId);

                // Animations need the overlay permission. The listed plain types play nothing,
                // GT:Love plays love.svga, GT:DAY7 plays day7.svga, and any other type plays
                // nothing.
                if (PermissionUtils.hasOverlayPermission(ConversationActivity.this)) {
                    // Ordinary messages get no animation
                    if (message.getObjectName().equals("RC:TxtMsg") ||
                            message.getObjectName().equals("RC:ImgMsg") ||
                            message.getObjectName().equals("RC:SightMsg") ||
                            message.getObjectName().equals("RC:HQVCMsg") ||
                            message.getObjectName().equals("GT:GiftMsg") ||
                            message.getObjectName().equals("GT:QueMsg") ||
                            message.getObjectName().equals("RC:InfoNtf")) {
                    } else {
                        if (message.getObjectName().equals("GT:Love"))
                            showSVGA("love.svga");
                        else if (message.getObjectName().equals("GT:DAY7"))
                            showSVGA("day7.svga");
                    }
                }
                // Keeps the unread count at zero while the conversation is open, then re-queries
                // the intimacy level.
                if (sendMessageManager != null)
                    sendMessageManager.clearUnRead(userId);
                presenter.chatPrivilegeLevel(AppUserId, 0);
                if (message.getSenderUserId().equals(userId) && MyApp.getInstance().isUserInfo() && MyApp.userInfoBean.getData().getUserGender().equals("\u5973"))
                    presenter.chatPrice(AppUserId, java.util.Collections.singletonList(message.getUId()));
            }
        }
    };
    private LinearLayout intimacy_ll;

    /**
     * "jzql" requests a simulated chat, whose answer sends two messages, and adds the JZQL tag;
     * "tree" adds the SD and friend tags; any other non-empty value adds only the friend tag.
     */
    private void setSourceTag(String source) {
        if (source.equals("jzql")) {
            presenter.simulatedChatRandom();
            tagManager.addJZQLTag(userId);
        } else if (source.equals("tree")) {
            tagManager.addSDTag(userId);
            tagManager.addFriendTag(userId);
        } else {
            tagManager.addFriendTag(userId);

        }
    }

    /**
     * Public entry for pushed intimacy updates. It switches to the UI thread itself, so callers
     * may use any thread.
     */
    public void setIntimacy(WebSocketIntimacyBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Applies only pushes for this peer. The data string goes through Integer.valueOf,
                // so a non-integer value throws NumberFormatException; unlike chatPrivilegeLevel
                // it always shows the bar and adds no tag.
                if (AppUserId.equals(bean.getUserId())) {
                    privilege = Integer.valueOf(bean.getData());
                    isVoice = bean.isVoice();
                    isVideo = bean.isVideo();
                    privilegeTv.setText(bean.getData() + "\u2103");
                    intimacy_ll.setVisibility(View.VISIBLE);
                    nickName.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Public; with user info it picks one of two messages by gender, and without user info it
     * shows nothing.
     */
    public void setToast() {
        if (MyApp.getInstance().isUserInfo()) {
            if (MyApp.userInfoBean.getData().getUserGender().equals("\u7537"))
                ToastUtil.showMessage("\u4f59\u989d\u4e0d\u8db3");
            else
                ToastUtil.showMessage("\u5bf9\u65b9\u4f59\u989d\u4e0d\u8db3");
        }
    }

    /**
     * Needs privilegeBean and a live activity; the seven-day dialog gets the price config and
     * privilege data.
     */
    private void showDay7Dialog() {
        if (privilegeBean == null) return;
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Day7Dialog day7Dialog = new Day7Dialog(ConversationActivity.this, MyApp.configPriceBean, privilegeBean);
        day7Dialog.setTipListener(new Day7Dialog.TipListener() {
            @Override
            public void sure(int option) {
                if (option == 0) {
                    // Reward for the invite: coupleProportion * virtualCouplePrices / 1000.0.
                    // Example: 80 and 990 give 79.2, and 80 and 1000 give "80.0" after
                    // String.valueOf.
                    String money = String.valueOf(MyApp.configPriceBean.getData().getCoupleProportion() * MyApp.configPriceBean.getData().getVirtualCouplePrices() / 1000.0);
                    TipDialog dialog = new TipDialog(ConversationActivity.this, MyApp.configPriceBean.getData().getCoupleDay() + "\u65e5\u60c5\u4fa3\u9080\u8bf7",
                            "\u5bf9\u65b9\u5f00\u901a\u4e0e\u4f60" + MyApp.configPriceBean.getData().getCoupleDay() + "\u65e5\u865a\u62df\u60c5\u4fa3\uff0c\u5bf9\u65b9\u5c06\u83b7\u5f97\u4e0e\u4f60\u514d\u8d39\u6587\u5b57\u3001\u901a\u8bdd8\u6298\u4f18\u60e0\u3001\u4eb2\u5bc6\u5ea6\u7ffb\u500d\u3001\u4e13\u5c5e\u793c\u7269\u7279\u6743\u3002\u5f00\u901a\u540e\u4f60\u5c06\u83b7\u5f97"
                                    + money + "\u79ef\u5206", "\u7acb\u5373\u9080\u8bf7", "\u53d6\u6d88");
                    dialog.setTipListener(new TipDialog.TipListener() {
                        @Override
                        public void sure() {
                            day7Dialog.dismiss();
                            // Confirming closes the seven-day dialog and sends a DAY7 message; the
                            // peer's receive listener plays day7.svga for it.
                            sendMessageManager.sendDay7Message(userId);
                        }

                        @Override
                        public void close() {

                        }
                    });
                    dialog.show();

                } else if (option == 1) {
                    PayTipDialog dialog = new PayTipDialog(ConversationActivity.this, MyApp.configPriceBean.getData().getCoupleDay() + "\u65e5\u60c5\u4fa3\u5f00\u901a",
                            "\u5f00\u901a" + MyApp.configPriceBean.getData().getCoupleDay() + "\u65e5\u865a\u62df\u60c5\u4fa3\uff0c\u4f60\u5c06\u83b7\u5f97\u514d\u8d39\u6587\u5b57\u3001\u901a\u8bdd8\u6298\u4f18\u60e0\u3001\u4eb2\u5bc6\u5ea6\u7ffb\u500d\u3001\u4e13\u5c5e\u793c\u7269\u7279\u6743\u3002",
                            MyApp.configPriceBean.getData().getVirtualCouplePrices() / 10.0 + "\u91d1\u5e01");
                    dialog.setTipListener(new PayTipDialog.TipListener() {
                        @Override
                        public void sure() {
                            day7Dialog.dismiss();
                            // Confirming closes the seven-day dialog and calls the single-argument
                            // virtualCouple with the bare peer id.
                            presenter.virtualCouple(userId.replace("user_", ""));
                        }

                        @Override
                        public void close() {

                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void close() {

            }
        });
        day7Dialog.show();
    }

    /**
     * Starts the animation download and sends the gift message in the same step, so the message
     * goes out whether or not the animation decodes. If new URL throws, the catch below skips the
     * send as well.
     */
    private void giveGift(GiftListBean.GiftBean giftBean) {
        try {
            Log.e("\u9001\u793c", "\u8d60\u9001\u4e86\u4e00\u6b21\u793c\u7269");
            SVGAParser parser = new SVGAParser(this);
            parser.decodeFromURL(new URL(giftBean.getAnimation()), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    svgaImg.setVideoItem(videoItem);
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
            sendMessageManager.sendGiftMessage(userId, giftBean);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void alipay(String info) {
        // Alipay payV2 blocks, so it runs off the main thread
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask runs on this worker thread; the result map is posted as what 2 so the UI
                // work happens on the main thread.
                PayTask alipay = new PayTask(ConversationActivity.this);
                Map<String, String> result = alipay.payV2(info, true);
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Re-queries the couple state so day7Tv updates, and plays the seven-day animation.
     */
    public void refreshDay7() {
        presenter.chatPrivilegeLevel(AppUserId, 0);
        showSVGA("day7.svga");

    }

    /**
     * Decodes an SVGA file from assets by name into the shared svgaImg, which then shows the new
     * animation; decode errors are ignored.
     */
    private void showSVGA(String url) {
        SVGAParser parser = new SVGAParser(this);
        parser.decodeFromAssets(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaImg.setVideoItem(videoItem);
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
    }

    /**
     * Kept so that getUserCoin can push the balance into the open gift dialog.
     */
    private GiftShopDialog giftShopDialog;

    /**
     * Picks gifts to add to the wishlist draft. Nothing reaches the server here; the draft is
     * saved only when the user confirms in the set dialog opened by setXinYuanDan.
     */
    private void showAddGift() {
        if (MyApp.giftListBean == null) return;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(send_et.getWindowToken(), 0);
        GiftShopDialog2 dialog = new GiftShopDialog2(this, MyApp.giftListBean.getData());
        dialog.setGiftListener(new GiftShopDialog2.GiftListener() {
            @Override
            public void sure(int moeny, GiftListBean.GiftBean giftBean) {
                try {
                    // Exclusive gifts are refused with a toast and are not added.
                    if (giftBean.isExclusive()) {
                        ToastUtil.showMessage("\u60c5\u4fa3\u4e13\u5c5e\u65e0\u6cd5\u6dfb\u52a0");
                        return;
                    }
                    List<String> list = new ArrayList<>();
                    list.add(giftBean.getId());
                    // Appends to the draft in memory; if the set dialog is open it is refreshed
                    // with the new list.
                    giftListBean2.getData().add(giftBean);
                    if (giftSetDialog != null && giftSetDialog.isShowing()) {
                        giftSetDialog.setData(giftListBean2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();
        // The balance is fetched after the dialog is shown, as in the gift button handler.
        presenter.getUserCoin();
    }

    /**
     * Created once by searchWishlist; setXinYuanDan installs its listeners each time it opens it.
     */
    private GiftSetDialog giftSetDialog;

    /**
     * Needs a loaded wishlist and user info; otherwise the tap does nothing.
     */
    private void setXinYuanDan() {
        if (giftListBean2 == null || !MyApp.getInstance().isUserInfo())
            return;
        if (MyApp.userInfoBean.getData().getUserGender().equals("\u7537")) {
            GiftFloatDialog dialog = new GiftFloatDialog(this, giftListBean2, 0);
            dialog.setTipListener(new GiftFloatDialog.TipListener() {
                @Override
                public void sure(GiftListBean.GiftBean bean) {
                    // An empty mCoin skips the balance check. Example: mCoin "50" and price 66
                    // show a toast and the recharge dialog without sending.
                    if (!StringUtils.isEmpty(mCoin) && Double.valueOf(mCoin) < bean.getPrice()) {
                        ToastUtil.showMessage("\u4f59\u989d\u4e0d\u8db3");
                        showRechargeDialog();
                        return;
                    }
                    giveGift(bean);
                }

                @Override
                public void close() {

                }
            });
            dialog.show();
        } else {
            // The other side with an empty list opens the set dialog to build one; with a
            // non-empty list it gets GiftFloatDialog in mode 1, whose pick does nothing.
            if (giftListBean2.getData().isEmpty()) {
                if (giftSetDialog != null) {
                    giftSetDialog.setTipListener(new GiftSetDialog.TipListener() {
                        @Override
                        public void sure() {
                            // Confirming closes the set dialog, collects the id of every gift in
                            // the draft and saves them through addWishlist, whose callback reloads
                            // the list.
                            TipDialog dialog = new TipDialog(ConversationActivity.this, "\u6e29\u99a8\u63d0\u793a", "\u6bcf\u65e5\u4ec5\u53ef\u63d0\u4ea4\u4e00\u6b21\uff0c\u662f\u5426\u63d0\u4ea4\uff1f", "\u786e\u5b9a", "\u53d6\u6d88");
                            dialog.setTipListener(new TipDialog.TipListener() {
                                @Override
                                public void sure() {
                                    giftSetDialog.dismiss();
                                    List<String> list = new ArrayList<>();
                                    for (int i = 0; i < giftListBean2.getData().size(); i++) {
                                        list.add(giftListBean2.getData().get(i).getId());
                                    }
                                    presenter.addWishlist(list);

                                }

                                @Override
                                public void close() {

                                }
                            });
                            dialog.show();

                        }

                        @Override
                        public void add() {
                            showAddGift();
                        }

                        @Override
                        public void close() {

                        }
                    });
                    // Closing the set dialog clears the draft list, which is the data list of
                    // giftListBean2 itself.
                    giftSetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            giftListBean2.getData().clear();
                        }
                    });
                    giftSetDialog.show();
                }
            } else {
                GiftFloatDialog dialog = new GiftFloatDialog(this, giftListBean2, 1);
                dialog.setTipListener(new GiftFloatDialog.TipListener() {
                    @Override
                    public void sure(GiftListBean.GiftBean bean) {
                    }

                    @Override
                    public void close() {

                    }
                });
                dialog.show();

            }
        }

    }

    /**
     * Finger position inside the floater at press time, plus the floater's position then; the drag
     * offset and the click test are both computed from them.
     */
    private float giftTouchX, giftTouchY, giftStartX, giftStartY;
    private float day7TouchX, day7TouchY, day7StartX, day7StartY;

    /**
     * Both floaters share one drag rule. Each move shifts the view by the finger's offset from its
     * press point inside the view; because the view moves with the finger, that offset stays
     * small. The position is then clamped to the screen: x from 0 to width minus view width, y
     * from 80 to height minus view height.
     */
    private void FloatButton() {
        gift_float.setOnTouchListener(new View.OnTouchListener() {
            // Screen size is read once, when the listener is created.
            final Display display = getWindowManager().getDefaultDisplay();
            final int width = display.getWidth();
            final int height = display.getHeight();

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    giftTouchX = event.getX();
                    giftTouchY = event.getY();
                    giftStartX = view.getX();
                    giftStartY = view.getY();

                }
                //ACTION_MOVE: When the user moves the finger.
                else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Example: width 1080 and a view 200 wide dragged to x 950 are clamped to 880;
                    // a y of 30 is lifted to 80.
                    gift_float.setX(gift_float.getX() + (event.getX() - giftTouchX));
                    gift_float.setY(gift_float.getY() + (event.getY() - giftTouchY));
                    if (gift_float.getX() < 0) {
                        gift_float.setX(0);
                    }
                    if (gift_float.getX() > width - gift_float.getWidth()) {
                        gift_float.setX(width - gift_float.getWidth());
                    }
                    if (gift_float.getY() < 80) {
                        gift_float.setY(80);
                    }
                    if (gift_float.getY() > height - gift_float.getHeight()) {
                        gift_float.setY(height - gift_float.getHeight());
                    }

                    return false;
                }
                // ACTION_UP: When the user releases the finger.
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Moving more than 10 px on either axis consumes the release so no click
                    // fires; a smaller movement returns false, and the view's own handling
                    // delivers the click to onClick.
                    if (Math.abs(gift_float.getX() - giftStartX) > 10 || Math.abs(gift_float.getY() - giftStartY) > 10) {
                        return true;
                    }
                    return false;
                }
                // ACTION_CANCEL, ACTION_OUTSIDE
                return false;
            }
        });
        // Same drag and click rule for the seven-day floater, using the day7 fields.
        day7L.setOnTouchListener(new View.OnTouchListener() {
            final Display display = getWindowManager().getDefaultDisplay();
            final int width = display.getWidth();
            final int height = display.getHeight();

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    day7TouchX = event.getX();
                    day7TouchY = event.getY();
                    day7StartX = view.getX();
                    day7StartY = view.getY();

                }
                //ACTION_MOVE: When the user moves the finger.
                else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    day7L.setX(day7L.getX() + (event.getX() - day7TouchX));
                    day7L.setY(day7L.getY() + (event.getY() - day7TouchY));
                    if (day7L.getX() < 0) {
                        day7L.setX(0);
                    }
                    if (day7L.getX() > width - day7L.getWidth()) {
                        day7L.setX(width - day7L.getWidth());
                    }
                    if (day7L.getY() < 80) {
                        day7L.setY(80);
                    }
                    if (day7L.getY() > height - day7L.getHeight()) {
                        day7L.setY(height - day7L.getHeight());
                    }

                    return false;
                }
                // ACTION_UP: When the user releases the finger.
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (Math.abs(day7L.getX() - day7StartX) > 10 || Math.abs(day7L.getY() - day7StartY) > 10) {
                        return true;
                    }
                    return false;
                }
                // ACTION_CANCEL, ACTION_OUTSIDE
                return false;
            }
        });
    }
}
