/*
 * Shows one kind of points exchange inside MineIncomeActivity, chosen by type. loadData asks the
 * presenter for the options. The pointsMoney or pointsGold reply builds one clickable row per
 * option, and each row hands its type, id and label back to the host activity. The host can push
 * the Alipay account at any time through setAlipay.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.PointsBean;
import com.galdavex.jwly.ui.base.BaseFragment;

/**
 * One exchange page of MineIncomeActivity: type 0 lists the points-to-money options (pointsMoney)
 * with the Alipay account row, type 1 the points-to-gold options (pointsGold).
 */
public class ExchangeFragment extends BaseFragment {

    /**
     * The no-argument constructor leaves this at 0, the money page.
     */
    private int type;
    private TextView alipay;
    private LinearLayout optionL;
    /**
     * Kept so that an account set before the view exists is still shown once loadData runs.
     */
    private String account;

    public ExchangeFragment() {
    }

    public ExchangeFragment(int type) {
        this.type = type;
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exchange, container, false);
    }

    @Override
    public void initView(View contentView) {
        alipay = findViewById(R.id.alipay);
        optionL = findViewById(R.id.optionL);
    }

    @Override
    public void loadData() {
        alipay.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        setAlipay(account);
        if (type == 0) presenter.pointsMoney();
        else presenter.pointsGold();
    }

    @Override
    public void initListener() {
        alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MineIncomeActivity) mContext).bindAlipay();
            }
        });
    }

    public void setAlipay(String account) {
        this.account = account;
        // Before initView the view is null, so only the account is stored.
        if (alipay != null) {
            // A null account shows the bind prompt. Clicking the row calls the host's bindAlipay
            // in both cases.
            alipay.setText(account == null ? "未绑定支付宝，点击绑定" : "提现到支付宝：" + account + "（点击修改）");
        }
    }

    private void showOptions(PointsBean bean) {
        // A detached fragment has no activity to post to, so the reply is dropped.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Old rows are cleared so a repeated reply doesn't duplicate options.
                optionL.removeAllViews();
                for (PointsBean.DataBean option : bean.getData()) {
                    // Example: amount 10 reads "10元" on the money page and "10金币" on the gold
                    // page.
                    String label = option.getAmount() + (type == 0 ? "元" : "金币");
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_exchange, optionL, false);
                    ((TextView) view.findViewById(R.id.amount)).setText(label);
                    ((TextView) view.findViewById(R.id.points)).setText(option.getPoints() + "积分");
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MineIncomeActivity) mContext).exchange(type, option.getId(), label);
                        }
                    });
                    optionL.addView(view);
                }
            }
        });
    }

    @Override
    public void pointsMoney(PointsBean bean) {
        super.pointsMoney(bean);
        showOptions(bean);
    }

    @Override
    public void pointsGold(PointsBean bean) {
        super.pointsGold(bean);
        showOptions(bean);
    }
}
