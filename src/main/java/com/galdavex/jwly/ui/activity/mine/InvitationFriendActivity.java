/*
 * Builds the invitation screen from three InvitationFragment pages in a ViewPager2, with tab
 * titles set by TabLayoutMediator. Three startup requests fetch the user's code and link, the
 * invited-friend count and the all-time income total. superPushRevenueDetails serves both the
 * total and a single day's breakdown, and detailsDate tells its reply which one was asked for. The
 * copy and invite buttons stay inert until userInfo supplies the data they need, and rules wait
 * for the app config.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.InvitationListBean;
import com.galdavex.jwly.bean.SuperPushDetailsBean;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.ui.adapter.ViewPagerAdapter;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.TipDialog;
import com.galdavex.jwly.ui.dialog.message.InvitationDialog;
import com.galdavex.jwly.ui.dialog.mine.RuleDialog;
import com.galdavex.jwly.utils.ClipboardUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.ToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友: my invitation code and link (InvitationDialog), the rules (RuleDialog), the total
 * invitation income, and three lists: invited friends, income details, income per day (a day's
 * details on tap).
 */
public class InvitationFriendActivity extends BaseActivity implements View.OnClickListener {

    private TextView code, copy, invite, rule, total, people;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private String inviteCode;
    private String inviteUrl;
    /**
     * The day whose details were asked for, or null for the all-time total.
     */
    private String detailsDate;

    @Override
    public int setLayout() {
        return R.layout.activity_invitation_friend;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        code = findViewById(R.id.code);
        copy = findViewById(R.id.copy);
        invite = findViewById(R.id.invite);
        rule = findViewById(R.id.rule);
        total = findViewById(R.id.total);
        people = findViewById(R.id.people);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public void initAttr() {
        setTitle("邀请好友");
        // Page i gets type i: 0 friends, 1 income details, 2 per-day income, in the same order as
        // the tab titles below.
        for (int i = 0; i < 3; i++) {
            fragments.add(new InvitationFragment(i));
        }
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments));
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(position == 0 ? "邀请记录" : position == 1 ? "收益明细" : "每日收益");
            }
        }).attach();
        presenter.userInfo();
        // Asks for a single item of page 1 only so the reply's total can give the invited-friend
        // count.
        presenter.inviteCodeMy(1, 1);
        // detailsDate is still null here, so the reply to this request only sets the total label.
        presenter.superPushRevenueDetails("", "");
    }

    @Override
    public void initAction() {
        copy.setOnClickListener(this);
        invite.setOnClickListener(this);
        rule.setOnClickListener(this);
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.copy) {
            // Copies only after userInfo has supplied a code; a fixed prefix is put before the
            // code.
            if (!StringUtils.isEmpty(inviteCode)) {
                ClipboardUtils.getInstance(this).clip("tksy-invitationCode:" + inviteCode, "邀请码");
                ToastUtil.showMessage("复制成功");
            }
        } else if (view.getId() == R.id.invite) {
            // The code and the link both come from userInfo, so the dialog does not open before
            // that reply.
            if (StringUtils.isEmpty(inviteCode) || StringUtils.isEmpty(inviteUrl)) {
                ToastUtil.showMessage("邀请信息获取失败");
                return;
            }
            InvitationDialog dialog = new InvitationDialog(this, inviteCode, inviteUrl);
            // The save callback gets a uri, and null is reported as a failed save.
            dialog.setPictrueListener(uri -> ToastUtil.showMessage(uri != null ? "保存成功" : "保存失败"));
            dialog.show();
        } else if (view.getId() == R.id.rule) {
            // Rules open only once the app-wide config bean has been loaded.
            if (MyApp.findConfigInitializationBean != null) {
                new RuleDialog(this).show();
            }
        }
    }

    /**
     * Asked by the per-day income list for one day's details ("yyyy-MM-dd").
     */
    public void showDetails(String date) {
        // Set before the request so the reply shows this day's breakdown; the same date is sent as
        // both start and end.
        detailsDate = date;
        DialogShow();
        presenter.superPushRevenueDetails(date, date);
    }

    @Override
    public void userInfo(UserInfoBean bean) {
        super.userInfo(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                inviteCode = bean.getData().getInviteCode();
                inviteUrl = bean.getData().getUserInviteCodeUrl();
                // A null code leaves the label with nothing after its prefix.
                code.setText("我的邀请码：" + (inviteCode == null ? "" : inviteCode));
            }
        });
    }

    @Override
    public void inviteCodeMy(InvitationListBean bean) {
        super.inviteCodeMy(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The total of the one-item request is the number of invited friends.
                people.setText("已邀请" + bean.getData().getTotal() + "人");
            }
        });
    }

    @Override
    public void superPushRevenueDetails(SuperPushDetailsBean bean) {
        super.superPushRevenueDetails(bean);
        // The date is taken and cleared before switching to the UI thread, so any later reply sees
        // null unless showDetails sets it again.
        String date = detailsDate;
        detailsDate = null;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                // Null means the startup total request, and only the total label changes.
                if (date == null) {
                    total.setText("累计收益：" + bean.getData().getTotal() + "积分");
                    return;
                }
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < bean.getData().getList().size(); i++) {
                    // Adds one line per entry: the note, two spaces, a plus sign and the amount. A
                    // summary with the count and total follows. For example, entries of 5 and 3
                    // give two lines and a summary of 2 entries and the server's total.
                    text.append(bean.getData().getList().get(i).getNote()).append("  +").append(bean.getData().getList().get(i).getAmount()).append("\n");
                }
                text.append("共").append(bean.getData().getCount()).append("笔，合计").append(bean.getData().getTotal()).append("积分");
                // The breakdown is shown in a tip dialog titled with the date.
                new TipDialog(InvitationFriendActivity.this, date + " 收益", text.toString(), "确定", "关闭").show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
    }
}
