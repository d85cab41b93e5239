/*
 * Fills the Mine tab from several independent presenter requests. Each answer arrives on a
 * callback that returns early when the fragment is detached and otherwise posts its view work to
 * the UI thread. refreshData sends all the requests; it runs from loadData, from pull-to-refresh
 * and when the tab is shown again. Resumes after the first only re-ask for profile, coins and the
 * customer-service unread count. The userInfo answer chains three follower-count requests. The two
 * level answers meet in setIdText through shared fields, so the ID line is right whichever answer
 * comes last. The check-in list sets todaySigned, which decides what the sign button does and
 * whether the reminder dialog opens.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.CheckListBean;
import com.galdavex.jwly.bean.CoinBean;
import com.galdavex.jwly.bean.FriendListBean;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.bean.WealthListBean;
import com.galdavex.jwly.databinding.FragmentMineBinding;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.BaseFragment;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.TaskSginDialog;
import com.galdavex.jwly.ui.dialog.TipDialog;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.ToastUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 我的: profile summary, coins, VIP, wealth/charm levels, the week's sign-in and the entries to
 * every Mine screen. Non-VIP users sign in after a reward ad (form "3", see lookAdsSuccess).
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private FragmentMineBinding binding;
    /**
     * Seven per-day cells of the week's sign-in strip; index i in this and the next three arrays
     * is the same day, filled from entry i of the check-in list.
     */
    private TextView[] contents;
    private ImageView[] finshs;
    private LinearLayout[] sginLabels;
    private TextView[] sginLabelTxts;
    /**
     * 0 until wealthLevels answers; a level of 0 is left out of the ID line.
     */
    private int wealthLevel;
    private int charmLevel;
    /**
     * Set only by checkInList; false until the first answer, so an early tap on the sign button
     * goes through sign().
     */
    private boolean todaySigned;
    /**
     * The sign-in reminder is shown at most once per fragment.
     */
    private boolean sginShown;
    /**
     * True only until the first onResume has run.
     */
    private boolean first = true;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMineBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initView(View rootView) {
        // The order of the bindings is the day order; checkInList writes entry i into element i of
        // every array.
        contents = new TextView[]{binding.content1, binding.content2, binding.content3, binding.content4, binding.content5, binding.content6, binding.content7};
        finshs = new ImageView[]{binding.finsh1, binding.finsh2, binding.finsh3, binding.finsh4, binding.finsh5, binding.finsh6, binding.finsh7};
        sginLabels = new LinearLayout[]{binding.sginLabel1, binding.sginLabel2, binding.sginLabel3, binding.sginLabel4, binding.sginLabel5, binding.sginLabel6, binding.sginLabel7};
        sginLabelTxts = new TextView[]{binding.sginLabelTxt1, binding.sginLabelTxt2, binding.sginLabelTxt3, binding.sginLabelTxt4, binding.sginLabelTxt5, binding.sginLabelTxt6, binding.sginLabelTxt7};
        binding.classicsHeader.setEnableLastTime(false);
        // The tab is not paged: pulling only refreshes.
        binding.refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void loadData() {
        if (MyApp.getInstance().isUserInfo()) {
            // A profile already cached in MyApp is drawn at once, so the header is filled before
            // the userInfo answer arrives.
            setUserInfo(MyApp.userInfoBean);
        }
        refreshData();
    }

    private void refreshData() {
        presenter.userInfo();
        presenter.getUserCoin();
        presenter.checkInList();
        presenter.wealthLevels();
        presenter.charmLevels();
        presenter.viewersUnreadCount();
        // The customer-service unread count comes from the IM client, not from the presenter.
        setReceiveMessage();
    }

    @Override
    public void initListener() {
        View[] views = {binding.editInfo, binding.headImg, binding.certification, binding.chargeSet, binding.helloSet, binding.beautySet,
                binding.customer, binding.fansBt, binding.followBt, binding.friendBt, binding.lookMine, binding.mCommentary, binding.income,
                binding.invitation, binding.recharge, binding.openVip, binding.task, binding.set, binding.sginBt};
        for (View view : views) {
            view.setOnClickListener(this);
        }
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.editInfo || id == R.id.headImg) {
            goActivity(EditorialMaterialActivity.class);
        } else if (id == R.id.certification) {
            goActivity(CertificationActivity.class);
        } else if (id == R.id.charge_set) {
            goActivity(ChargeSetActivity.class);
        } else if (id == R.id.hello_set) {
            goActivity(HelloSetActivity.class);
        } else if (id == R.id.beauty_set) {
            // Same rule as the beauty button of the video call: the beauty SDK must be ready.
            TipDialog tipDialog = new TipDialog(mContext, "提示", MyApp.csyInitSuccess ? "美颜效果可在视频通话中调整" : "当前版本过低，无法使用美颜功能，请联系客服更新版本。", "确定", "取消");
            tipDialog.show();
        } else if (id == R.id.customer) {
            // The dot is cleared at once; setReceiveMessage queries the count again on a later
            // refresh or resume.
            binding.cutomerDot.setVisibility(View.INVISIBLE);
            Map<String, String> map = new HashMap<>();
            // This is the same conversation target that setReceiveMessage counts unread messages
            // for.
            map.put("userId", "user_0");
            goActivity(CustomerActivity.class, map);
        } else if (id == R.id.friendBt || id == R.id.followBt || id == R.id.fansBt) {
            Map<String, String> map = new HashMap<>();
            // FriendActivity page index: friends "0", follows "1", fans "2".
            map.put("page", id == R.id.friendBt ? "0" : id == R.id.followBt ? "1" : "2");
            goActivity(FriendActivity.class, map);
        } else if (id == R.id.lookMine) {
            // Hides the visitor badge at once; LookMineActivity marks the views read when it
            // opens, so the next count it reports matches.
            setDot("0");
            goActivity(LookMineActivity.class);
        } else if (id == R.id.mCommentary) {
            goActivity(MyUserCenterActivity.class);
        } else if (id == R.id.income) {
            goActivity(MineIncomeActivity.class);
        } else if (id == R.id.invitation) {
            goActivity(InvitationFriendActivity.class);
        } else if (id == R.id.recharge) {
            goActivity(RechargeActivity.class);
        } else if (id == R.id.open_vip) {
            goActivity(VipCenterActivity.class);
        } else if (id == R.id.task) {
            goActivity(TaskActivity.class);
        } else if (id == R.id.set) {
            goActivity(SetActivity.class);
        } else if (id == R.id.sginBt) {
            // todaySigned reflects the last check-in list received, so a second tap after signing
            // only shows a toast.
            if (todaySigned) {
                ToastUtil.showMessage("今日已签到");
            } else {
                sign();
            }
        }
    }

    /**
     * VIP users sign at once; the others watch a reward ad first and sign in lookAdsSuccess.
     */
    private void sign() {
        // Without a cached profile the user counts as non-VIP and takes the ad path.
        if (MyApp.getInstance().isUserInfo() && MyApp.userInfoBean.getData().getVipLevel() > 0) {
            presenter.checkInSign();
        } else {
            ((BaseActivity) mContext).showRewardAds("3");
        }
    }

    /**
     * Forwarded by MainActivity while this tab is current.
     */
    public void lookAdsSuccess(String form) {
        // Only form "3", the sign-in ad started by sign(), leads to a sign-in; other reward ads
        // are ignored here.
        if ("3".equals(form)) {
            presenter.checkInSign();
        }
    }

    /**
     * Unread visitors, from MainActivity's viewersUnreadCount or this fragment's own request.
     */
    public void setDot(String data) {
        // The MainActivity caller may run this before the view exists; nothing is drawn then.
        if (binding == null) return;
        // data is parsed as a decimal count; a value that StringUtils.isEmpty accepts counts as
        // zero.
        int count = StringUtils.isEmpty(data) ? 0 : Integer.valueOf(data);
        if (count == 0) {
            binding.lookMineDot.setVisibility(View.INVISIBLE);
        } else {
            binding.lookMineDot.setVisibility(View.VISIBLE);
            // Example: a count of 150 shows "99", while 7 shows the received text "7".
            binding.lookMineDot.setText(count > 99 ? "99" : data);
        }
    }

    /**
     * Called by MainActivity when an IM message arrives: the customer-service row shows its unread
     * count.
     */
    public void setReceiveMessage() {
        if (binding == null) return;
        // The callback may come from a thread other than the UI thread, hence the runOnUiThread
        // below. onError leaves the dot as it was.
        RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, "user_0", new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.cutomerDot.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
                        // The text is written even for 0; the dot is hidden in that case anyway.
                        binding.cutomerDot.setText(count > 99 ? "99" : "" + count);
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    private void setUserInfo(UserInfoBean bean) {
        UserInfoBean.DataBean data = bean.getData();
        ImageUtils.setImage(mContext, data.getUserAvatar(), binding.headImg);
        binding.name.setText(data.getUserNick());
        setIdText();
        if (data.getVipLevel() > 0) {
            binding.vipLabel.setVisibility(View.VISIBLE);
            // With an empty expiry the label reads "已开通"; otherwise it reads the expiry followed
            // by "到期".
            binding.vipTime.setText(StringUtils.isEmpty(data.getVipExpireTime()) ? "已开通" : data.getVipExpireTime() + "到期");
        } else {
            binding.vipLabel.setVisibility(View.GONE);
            binding.vipTime.setText("未开通");
        }
        // Prices, greetings and beauty belong to the women who take the chats and calls.
        int visibility = "男".equals(data.getUserGender()) ? View.GONE : View.VISIBLE;
        binding.chargeSet.setVisibility(visibility);
        binding.helloSet.setVisibility(visibility);
        binding.beautySet.setVisibility(visibility);
    }

    private void setIdText() {
        // The user id comes from MyApp's cache, so before a profile exists the line is left as it
        // was.
        if (!MyApp.getInstance().isUserInfo()) return;
        String text = "ID：" + MyApp.userInfoBean.getData().getUserId();
        // Example: id 1024, wealth level 3 and charm level 0 give "ID：1024  财富Lv3".
        if (wealthLevel > 0) text += "  财富Lv" + wealthLevel;
        if (charmLevel > 0) text += "  魅力Lv" + charmLevel;
        binding.userId.setText(text);
    }

    /**
     * The level reached: the highest one whose minimum the value has passed.
     */
    private int getLevel(WealthListBean bean) {
        int level = 0;
        // No data, or no item passed, leaves level 0. Because the maximum is kept, the item order
        // does not matter.
        if (bean.getData() == null) return level;
        for (WealthListBean.DataBean item : bean.getData()) {
            if (item.getValue() >= item.getMinValue()) {
                // Example: items (level 1, min 0), (level 2, min 100) and (level 3, min 500) with
                // value 320. Levels 1 and 2 pass, and the result is 2.
                level = Math.max(level, item.getLevel());
            }
        }
        return level;
    }

    @Override
    public void userInfo(UserInfoBean bean) {
        super.userInfo(bean);
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) mContext).DialogDismiss();
                binding.refreshLayout.finishRefresh();
                setUserInfo(bean);
                String userId = bean.getData().getUserId();
                // Only the totals of these three lists are used (see setCount), so each asks for a
                // single-row first page. They need the user id, which is why they wait for this
                // answer.
                presenter.followingFollowers(userId, 1, 1);
                presenter.followingPage(userId, 1, 1);
                presenter.followersPage(userId, 1, 1);
            }
        });
    }

    @Override
    public void getUserCoin(CoinBean bean) {
        super.getUserCoin(bean);
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.mCoin.setText(bean.getData().getUserCoin());
            }
        });
    }

    @Override
    public void wealthLevels(WealthListBean bean) {
        super.wealthLevels(bean);
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wealthLevel = getLevel(bean);
                setIdText();
            }
        });
    }

    @Override
    public void charmLevels(WealthListBean bean) {
        super.charmLevels(bean);
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                charmLevel = getLevel(bean);
                setIdText();
            }
        });
    }

    @Override
    public void followingFollowers(FriendListBean bean) {
        super.followingFollowers(bean);
        // Each count callback hands the target view to setCount, which does the detach check and
        // the thread hop.
        setCount(binding.friend, bean);
    }

    @Override
    public void followingPage(FriendListBean bean) {
        super.followingPage(bean);
        setCount(binding.follow, bean);
    }

    @Override
    public void followersPage(FriendListBean bean) {
        super.followersPage(bean);
        setCount(binding.fans, bean);
    }

    private void setCount(TextView view, FriendListBean bean) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only getTotal is read; the rows in the answer are ignored.
                view.setText(String.valueOf(bean.getData().getTotal()));
            }
        });
    }

    @Override
    public void viewersUnreadCount(ResultBean bean) {
        super.viewersUnreadCount(bean);
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same badge logic as the MainActivity path, here fed by this fragment's own
                // request.
                setDot(bean.getData());
            }
        });
    }

    @Override
    public void checkInList(CheckListBean bean) {
        super.checkInList(bean);
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<CheckListBean.DataBean> list = bean.getData();
                int signed = 0;
                // Reset before the loop, so a new list in which today is unsigned clears an
                // earlier true.
                todaySigned = false;
                // Bounded by both lengths: a longer list shows only its first seven entries, and a
                // shorter one leaves the extra cells as they were.
                for (int i = 0; i < contents.length && i < list.size(); i++) {
                    CheckListBean.DataBean day = list.get(i);
                    contents[i].setText("+" + day.getReward());
                    finshs[i].setVisibility(day.isSigned() ? View.VISIBLE : View.GONE);
                    sginLabels[i].setVisibility(day.isToday() ? View.VISIBLE : View.INVISIBLE);
                    sginLabelTxts[i].setText(day.isToday() ? "今天" : "");
                    // Counts every signed entry among those shown; this count is the number
                    // written into the label.
                    if (day.isSigned()) signed++;
                    if (day.isToday() && day.isSigned()) todaySigned = true;
                }
                binding.signDay.setText("已连续签到" + signed + "天");
                binding.sginBt.setText(todaySigned ? "已签到" : "签到");
                // The reminder opens only while today is unsigned, the tab is not hidden, and it
                // has not yet opened in this fragment instance.
                if (!todaySigned && !sginShown && !isHidden()) {
                    sginShown = true;
                    TaskSginDialog dialog = new TaskSginDialog(mContext);
                    dialog.setTipListener(new TaskSginDialog.TipListener() {
                        @Override
                        public void sure() {
                            // Confirming takes the same path as the sign button: a direct sign-in
                            // for VIP users, an ad first for the others.
                            sign();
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
    public void checkInSign(ResultBean bean) {
        super.checkInSign(bean);
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMessage("签到成功");
                // Reloading the list refreshes todaySigned, the strip and the button text; the
                // coin request shows the reward.
                presenter.checkInList();
                presenter.getUserCoin();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab again reloads everything; the presenter check covers a call made before
        // it exists.
        if (!hidden && presenter != null) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows loadData, which has just asked for everything.
        if (first) {
            first = false;
        } else if (presenter != null && !isHidden()) {
            presenter.userInfo();
            presenter.getUserCoin();
            setReceiveMessage();
        }
    }
}
