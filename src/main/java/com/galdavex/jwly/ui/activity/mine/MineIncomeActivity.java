/*
 * Shows the user's points and money and runs exchanges for the two ExchangeFragment pages, which
 * call back into exchange. A money exchange needs alipayAccount, which findAlipayAccount loads at
 * start and again after a binding; without it the user is sent through bindAlipay's two dialogs
 * instead. Each exchange and binding first shows the loading dialog; the success callbacks dismiss
 * it, show a toast and request the balance or the account again. Balances are requested on every
 * resume, which also covers the first display.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.CoinBean;
import com.galdavex.jwly.bean.FindAlipayAccountBean;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.ui.adapter.ViewPagerAdapter;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.dialog.EditDialog;
import com.galdavex.jwly.ui.dialog.TipDialog;
import com.galdavex.jwly.utils.ToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The woman's income: points and cash-out total, two exchange pages (points to money through the
 * bound Alipay account, points to gold), the records and today's data.
 */
public class MineIncomeActivity extends BaseActivity implements View.OnClickListener {

    private TextView points;
    private TextView money;
    private TextView record;
    private TextView exchange_record;
    private TextView todayData;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * Index 0 is the cash page, the one given the Alipay account; index 1 is the gold page. Tab
     * titles are chosen by the same positions.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The bound Alipay account, null until findAlipayAccount answers with one.
     */
    private FindAlipayAccountBean.DataBean alipayAccount;

    @Override
    public int setLayout() {
        return R.layout.activity_mine_income;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        points = findViewById(R.id.points);
        money = findViewById(R.id.money);
        record = findViewById(R.id.record);
        exchange_record = findViewById(R.id.exchange_record);
        todayData = findViewById(R.id.todayData);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public void initAttr() {
        fragments.add(new ExchangeFragment(0));
        fragments.add(new ExchangeFragment(1));
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments));
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                // Position 0 is titled for cash and 1 for gold, matching the fragment order.
                tab.setText(position == 0 ? "兑换现金" : "兑换金币");
            }
        }).attach();
        // Until this answers, alipayAccount is null and a cash exchange opens the binding dialogs.
        presenter.findAlipayAccount();
    }

    @Override
    public void initAction() {
        record.setOnClickListener(this);
        exchange_record.setOnClickListener(this);
        todayData.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.todayData) {
            goActivity(TodayDataActivity.class);
        } else if (v.getId() == R.id.exchange_record || v.getId() == R.id.record) {
            Map<String, String> map = new HashMap<>();
            map.put("type", "points");
            // Both entries open the points details: "1" selects the exchange-record tab and "0"
            // the other.
            map.put("tab", v.getId() == R.id.exchange_record ? "1" : "0");
            goActivity(GoldCoinDetailsActivity.class, map);
        }
    }

    /**
     * Called by ExchangeFragment for a tapped option: type 0 exchanges to money (needs the Alipay
     * account), 1 to gold.
     */
    public void exchange(int type, String configId, String label) {
        // Example: a cash option tapped before any account is known opens bindAlipay; no exchange
        // is sent, and the user taps again after binding.
        if (type == 0 && alipayAccount == null) {
            bindAlipay();
            return;
        }
        // The cash prompt names the account the money goes to; the gold prompt names only the
        // option.
        String content = type == 0 ? "确定兑换" + label + "到支付宝 " + alipayAccount.getAlipayAccount() + "？" : "确定兑换" + label + "？";
        TipDialog dialog = new TipDialog(this, "提示", content, "确定", "取消");
        dialog.setTipListener(new TipDialog.TipListener() {
            @Override
            public void sure() {
                // The loading dialog is dismissed in exchanged() when the server confirms.
                DialogShow();
                if (type == 0) presenter.pointsToMoney(configId);
                else presenter.pointsToGold(configId);
            }

            @Override
            public void close() {

            }
        });
        dialog.show();
    }

    /**
     * Asks for the Alipay account, then the real name, and binds them.
     */
    public void bindAlipay() {
        EditDialog dialog = new EditDialog(this, "绑定支付宝", "请输入支付宝账号");
        dialog.setTipListener(new EditDialog.TipListener() {
            @Override
            public void sure(String account) {
                // The second dialog opens only after the first is confirmed; the typed account is
                // held by the closure until the real name is entered.
                EditDialog dialog2 = new EditDialog(MineIncomeActivity.this, "绑定支付宝", "请输入支付宝实名姓名");
                dialog2.setTipListener(new EditDialog.TipListener() {
                    @Override
                    public void sure(String accountName) {
                        DialogShow();
                        // The name comes first in this call and the account second.
                        presenter.bindAlipayAccount(accountName, account);
                    }

                    @Override
                    public void close() {

                    }
                });
                dialog2.show();
            }

            @Override
            public void close() {

            }
        });
        dialog.show();
        // An Alipay account (e-mail) may be longer than the dialog's 12-character limit.
        ((TextView) dialog.findViewById(R.id.content)).setFilters(new InputFilter[0]);
        // The character counter is hidden because the limit it shows no longer applies.
        dialog.findViewById(R.id.editLength).setVisibility(View.GONE);
    }

    @Override
    public void getUserCoin(CoinBean bean) {
        super.getUserCoin(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                points.setText(bean.getData().getUserPoints());
                // A null money value keeps the previous text instead of overwriting it.
                if (bean.getData().getUserMoney() != null) money.setText(bean.getData().getUserMoney());
            }
        });
    }

    @Override
    public void findAlipayAccount(FindAlipayAccountBean bean) {
        super.findAlipayAccount(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null data means no account is bound; page 0 is told the same.
                alipayAccount = bean.getData();
                ((ExchangeFragment) fragments.get(0)).setAlipay(alipayAccount == null ? null : alipayAccount.getAlipayAccount());
            }
        });
    }

    @Override
    public void bindAlipayAccount(ResultBean bean) {
        super.bindAlipayAccount(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                ToastUtil.showMessage("绑定成功");
                // Loading the account again sets alipayAccount and updates page 0, so the next
                // cash tap goes straight to confirmation.
                presenter.findAlipayAccount();
            }
        });
    }

    @Override
    public void pointsToMoney(ResultBean bean) {
        super.pointsToMoney(bean);
        exchanged();
    }

    @Override
    public void pointsToGold(ResultBean bean) {
        super.pointsToGold(bean);
        exchanged();
    }

    private void exchanged() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                ToastUtil.showMessage("兑换成功");
                // Asks for the balance again so points and money show the exchange.
                presenter.getUserCoin();
            }
        });
    }

    @Override
    public void reloadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes a loading dialog still showing from before the activity was left.
        DialogDismiss();
        // initAttr does not ask for balances, so this first resume fills them.
        presenter.getUserCoin();
    }
}
