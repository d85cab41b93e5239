/*
 * Drives the secret-exchange screen. It plays a background video, shows daily quotas from the
 * stats callback, and gates three actions on those quotas, the VIP level and reward ads: receiving
 * a secret, sending one, and opening pretend-couple matching. Users at VIP level 0 are sent to a
 * reward ad tagged "1", "2" or "6", and lookAdsSuccess or rewarCloseAds resumes the matching
 * action afterwards. A fetched secret appears in a TreeReceiveDialog, and replying sends a message
 * and asks the presenter to reply; the reply callback then opens the conversation. Each presenter
 * callback posts its view work to the UI thread.
 */
package com.galdavex.jwly.ui.activity.treehole;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.FetchBean;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.bean.TreeStatsBean;
import com.galdavex.jwly.manage.ExoPlayerManager;
import com.galdavex.jwly.manage.SendMessageManager;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.activity.message.ConversationActivity;
import com.galdavex.jwly.ui.activity.mine.VipCenterActivity;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.BaseFragment;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.TipDialog;
import com.galdavex.jwly.ui.dialog.treehole.TreeReceiveDialog;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 树洞Fragment
 */
public class TreeHoleFragment extends BaseFragment implements View.OnClickListener {

    private PlayerView playerView;
    private LinearLayout receive;
    private LinearLayout send;
    private LinearLayout jiazhuangqinglv;
    private ExoPlayerManager exoPlayerManager;
    private TextView receiveNum;
    private TextView sendNum;
    private TextView jzqlNum;
    private TextView jzqlPeople;
    private TreeReceiveDialog dialog;
    /**
     * Latest quotas from the stats callback, and null until the first result arrives. With null,
     * the receive and send buttons skip the quota check while the couple button does nothing.
     */
    private TreeStatsBean treeStatsBean;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tree_hole, container, false);
    }

    @Override
    public void initView(View view) {
        playerView = findViewById(R.id.playerView);
        receive = findViewById(R.id.receive);
        send = findViewById(R.id.send);
        jiazhuangqinglv = findViewById(R.id.jiazhuangqinglv);

        receiveNum = findViewById(R.id.receiveNum);
        sendNum = findViewById(R.id.sendNum);
        jzqlNum = findViewById(R.id.jzqlNum);
        jzqlPeople = findViewById(R.id.jzqlPeople);

    }

    @Override
    public void loadData() {
        exoPlayerManager = new ExoPlayerManager(mContext);
        exoPlayerManager.initPlayer("tree_hole_video.mp4");
        playerView.setPlayer(exoPlayerManager.getExoPlayer());
    }

    @Override
    public void initListener() {
        receive.setOnClickListener(this);
        send.setOnClickListener(this);
        jiazhuangqinglv.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.receive) {
            // Quotas arrive as strings, so an exhausted count is detected by equality with "0".
            if (treeStatsBean != null && treeStatsBean.getData().getTodayCanFetchCount().equals("0")) {
                TipDialog dialog = new TipDialog(mContext, "温馨提示", "您今日收秘密次数已用完，开通VIP享无限次数。", "去开通VIP", "取消");
                dialog.setTipListener(new TipDialog.TipListener() {
                    @Override
                    public void sure() {
                        goActivity(VipCenterActivity.class);
                    }

                    @Override
                    public void close() {

                    }
                });
                dialog.show();
            } else {
                // Nothing happens until user info is loaded. Level 0 must watch reward ad type "1"
                // (continued in lookAdsSuccess), and any other level fetches directly with id "0".
                if (MyApp.getInstance().isUserInfo()) {
                    if (MyApp.userInfoBean.getData().getVipLevel() == 0) {
                        ((BaseActivity) getActivity()).showRewardAds("1");
                    } else {
                        presenter.fetch("0");
                    }
                }
            }
        } else if (view.getId() == R.id.send) {
            if (treeStatsBean != null && treeStatsBean.getData().getTodayCanSendCount().equals("0")) {
                TipDialog dialog = new TipDialog(mContext, "温馨提示", "您今日发秘密次数已用完，开通VIP享无限次数。", "去开通VIP", "取消");
                dialog.setTipListener(new TipDialog.TipListener() {
                    @Override
                    public void sure() {
                        goActivity(VipCenterActivity.class);
                    }

                    @Override
                    public void close() {

                    }
                });
                dialog.show();
            } else {
                if (MyApp.getInstance().isUserInfo()) {
                    // Same gate as receive but with ad type "2". For non-VIP users the send screen
                    // opens only after a completed ad, in rewarCloseAds.
                    if (MyApp.userInfoBean.getData().getVipLevel() == 0) {
                        ((BaseActivity) getActivity()).showRewardAds("2");
                    } else {
                        goActivity(TreeSendActivity.class);
                    }
                }
            }
        } else if (view.getId() == R.id.jiazhuangqinglv) {
            // Non-VIP users go through ad type "6" here, and the matching screen opens once that
            // ad completes.
            if (treeStatsBean != null) {
                if (treeStatsBean.getData().getNumberMatches().equals("0")) {
                    ToastUtil.showMessage("匹配次数不足");
                } else {
                    if (MyApp.getInstance().isUserInfo()) {
                        if (MyApp.userInfoBean.getData().getVipLevel() == 0) {
                            ((BaseActivity) getActivity()).showRewardAds("6");
                        } else {
                            goActivity(ScenarioActivity.class);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void fetch(final FetchBean bean) {
        super.fetch(bean);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A dialog already on screen is updated in place, which is how results of its
                // refresh button appear. Otherwise a new dialog is created, and the field keeps it
                // for later calls.
                if (dialog != null && dialog.isShowing()) {
                    dialog.setContent(bean);
                } else {
                    dialog = new TreeReceiveDialog(mContext, bean);
                    dialog.setTipListener(new TreeReceiveDialog.TipListener() {
                        @Override
                        public void sure(final String id, final String userId, final String name, final String content) {
                            SendMessageManager sendMessageManager = new SendMessageManager();
                            sendMessageManager.setSendTree(name, content);
                            // After setSendTree stores name and content, both branches send the
                            // same info message to "user_" + userId. The reply request follows,
                            // and its result opens the chat in reply().
                            if (!StringUtils.isEmpty(content)) {
                                sendMessageManager.sendInfoMessage("user_" + userId);
                            } else {
                                sendMessageManager.sendInfoMessage("user_" + userId);
                            }
                            presenter.reply(id, userId);
                        }

                        @Override
                        public void refresh(String id) {
                            // Fetches another secret using the current one's id, whereas the
                            // receive button starts with "0".
                            presenter.fetch(id);
                        }

                        @Override
                        public void close() {

                        }
                    });
                    dialog.show();
                }
            }
        });
    }


    @Override
    public void stats(final TreeStatsBean bean) {
        super.stats(bean);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                treeStatsBean = bean;
                ((MainActivity) mContext).DialogDismiss();
                // For example, a fetch count of "3" renders as "剩余3次". The VIP override below
                // replaces only the receive and send labels and leaves the match count showing.
                receiveNum.setText("剩余" + bean.getData().getTodayCanFetchCount() + "次");
                sendNum.setText("剩余" + bean.getData().getTodayCanSendCount() + "次");
                jzqlNum.setText("今日剩余" + bean.getData().getNumberMatches() + "次");
                jzqlPeople.setText(bean.getData().getOnlineUsers());
                if (MyApp.getInstance().isUserInfo() && MyApp.userInfoBean.getData().getVipLevel() > 0) {
                    receiveNum.setText("VIP会员不限次数");
                    sendNum.setText("VIP会员不限次数");
                }
            }
        });
    }


    @Override
    public void reply(final ResultBean bean, final String toUserId) {
        super.reply(bean, toUserId);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("userId", "user_" + toUserId);
                paramsMap.put("AppUserId", toUserId);
                // Source "tree" marks chats opened from a secret, just as "jzql" marks those from
                // ScenarioActivity.
                paramsMap.put("source", "tree");
                goActivity(ConversationActivity.class, paramsMap);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment refreshes quotas and builds a fresh player, and hiding it releases
        // that player. This way the field always holds the player created most recently.
        if (!hidden) {
            presenter.stats();
            exoPlayerManager = new ExoPlayerManager(mContext);
            exoPlayerManager.initPlayer("tree_hole_video.mp4");
            playerView.setPlayer(exoPlayerManager.getExoPlayer());
        } else {
            exoPlayerManager.releasePlayer();
            playerView.setPlayer(null);
        }
    }

    /**
     * 广告激励回调
     */
    public void lookAdsSuccess(String rewardType) {
        // Only type "1" acts on the reward itself. Types "2" and "6" wait for rewarCloseAds to
        // report a completed ad.
        if (rewardType.equals("1")) {
            presenter.fetch("0");
        }
    }

    public void rewarCloseAds(String rewardType, boolean isComplete) {
        // A completed ad of type "2" or "6" opens its screen. A completed type "1" needs nothing
        // here because lookAdsSuccess has already fetched.
        if (isComplete) {
            if (rewardType.equals("2")) {
                goActivity(TreeSendActivity.class);
            } else if (rewardType.equals("6")) {
                goActivity(ScenarioActivity.class);
            }
        } else {
            // An unfinished ad shows a per-type prompt whose confirm button replays the same ad
            // type, so the flow restarts through these same callbacks.
            if (rewardType.equals("1")) {
                TipDialog dialog = new TipDialog(mContext, "提示", "叮咚～她的秘密已抵达，但需要你看完小视频解锁 “阅览权限”😜 完成后就能拆封这份惊喜啦！\n" +
                        "ps：有较小几率直接收到女神的秘密联系方式哦", "继续观看", "稍后再看");
                dialog.setTipListener(new TipDialog.TipListener() {
                    @Override
                    public void sure() {
                        ((BaseActivity) getActivity()).showRewardAds("1");
                    }

                    @Override
                    public void close() {

                    }
                });
                dialog.show();
            } else if (rewardType.equals("2")) {
                TipDialog dialog = new TipDialog(mContext, "提示", "叮咚～你的秘密需要 “船票”才能抵达她的心海，😜 看完小视频就能解锁，让它带着你的心意乘风破浪～", "继续观看", "稍后再看");
                dialog.setTipListener(new TipDialog.TipListener() {
                    @Override
                    public void sure() {
                        ((BaseActivity) getActivity()).showRewardAds("2");
                    }

                    @Override
                    public void close() {

                    }
                });
                dialog.show();
            } else if (rewardType.equals("6")) {
                TipDialog dialog = new TipDialog(mContext, "提示", "你的缘分正在加载中✨ 看完这段小视频，就能为假装情侣匹配注入心动能量，遇见合拍的 TA～", "继续观看", "稍后再看");
                dialog.setTipListener(new TipDialog.TipListener() {
                    @Override
                    public void sure() {
                        ((BaseActivity) getActivity()).showRewardAds("6");
                    }

                    @Override
                    public void close() {

                    }
                });
                dialog.show();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Quotas are refreshed on every resume as well as whenever the fragment is unhidden.
        presenter.stats();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases whichever player was created last, whether by loadData or by onHiddenChanged.
        exoPlayerManager.releasePlayer();
        playerView.setPlayer(null);
    }
}
