/*
 * Shows gold-coin recharge packages in a three-column grid and payment methods in a horizontal
 * list, lets the user pick one of each, and starts a purchase through the presenter. Packages,
 * balance and payment methods are all requested in initAttr and arrive through the overridden
 * callbacks, which post their view work to the UI thread. The chosen package index (page) and
 * payment type (payType) are shared state written by the two item-click listeners and read when
 * the pay button is tapped. A purchase answer either runs the Alipay SDK on a worker thread, whose
 * result comes back through handler, or opens the returned URL in another app. The coin balance is
 * fetched again after an Alipay result and on every resume.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.AliPayBean;
import com.galdavex.jwly.bean.CoinBean;
import com.galdavex.jwly.bean.PayMethodsListBean;
import com.galdavex.jwly.bean.RechargeListBean;
import com.galdavex.jwly.ui.adapter.mine.RechargeAdapter;
import com.galdavex.jwly.ui.adapter.mine.RechargePayAdapter;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.utils.NumberUtils;
import com.galdavex.jwly.utils.ToastUtil;

import java.util.Map;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView, recyclerViewPay;
    private RechargeAdapter rechargeAdapter;
    private RechargePayAdapter rechargePayAdapter;
    private GridLayoutManager gridLayoutManager;
    private RechargeListBean rechargeListBean;
    private LinearLayoutManager linearLayoutManager;

    private TextView goldCoin, details, button, agreement;

    //1:支付宝,2:微信
    private int payType = 1;
    /**
     * Index into rechargeListBean's data of the chosen package; -1 means nothing is chosen, and
     * the pay button does nothing until a tap or a default package sets it.
     */
    private int page = -1;


    @Override
    public int setLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerViewPay = findViewById(R.id.recyclerViewPay);
        goldCoin = findViewById(R.id.goldCoin);
        details = findViewById(R.id.details);
        button = findViewById(R.id.button);
        agreement = findViewById(R.id.agreement);
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initAttr() {
        rechargeAdapter = new RechargeAdapter(this);
        gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(rechargeAdapter);

        rechargePayAdapter = new RechargePayAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewPay.setLayoutManager(linearLayoutManager);
        recyclerViewPay.setAdapter(rechargePayAdapter);

        presenter.goldRechargePackages();
        presenter.getUserCoin();
        presenter.paymentMethods();
    }

    @Override
    public void initAction() {
        details.setOnClickListener(this);
        button.setOnClickListener(this);
        agreement.setOnClickListener(this);

        // Each tap records the position so the pay button can look the package up again, and
        // rewrites the button text with that package's price converted by
        // NumberUtils.convertCentsToYuan.
        rechargeAdapter.setOnItemClickListener(new RechargeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int price) {
                page = position;
                button.setText("立即支付（" + NumberUtils.convertCentsToYuan(price) + "元）");
            }
        });

        rechargePayAdapter.setOnItemClickListener(new RechargePayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String payMethod) {
                // Only these two codes change payType; any other method string leaves the previous
                // choice in place, which starts as 1.
                if (payMethod.equals("ALIPAY")) {
                    payType = 1;
                } else if (payMethod.equals("WECHAT_PAY")) {
                    payType = 2;
                }
            }
        });
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.details) {
            goActivity(GoldCoinDetailsActivity.class);
        } else if (v.getId() == R.id.button) {
            // The purchase sends the id of the package at page, so both the loaded list and a
            // chosen index are needed; this screen passes an empty coupon argument.
            if (rechargeListBean != null && page != -1) {
                // The loading dialog opened here is hidden by the purchaseGold callback or by
                // onResume.
                DialogShow();
                presenter.purchaseGold(rechargeListBean.getData().get(page).getId(), payType, "");
            }
        } else if (v.getId() == R.id.agreement) {
            goActivity(AboutActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void goldRechargePackages(RechargeListBean bean) {
        super.goldRechargePackages(bean);
        // View updates from presenter callbacks are posted with runOnUiThread so they run on the
        // main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                rechargeListBean = bean;
                rechargeAdapter.setList(bean.getData());
                // Preselects the first package flagged default: stores its index in page, shows
                // its price on the button and passes the index to the adapter; if none is flagged,
                // page keeps its old value.
                for (int i = 0; i < bean.getData().size(); i++) {
                    if (bean.getData().get(i).isDefault()) {
                        page = i;
                        button.setText("立即支付（" + NumberUtils.convertCentsToYuan(bean.getData().get(i).getPrice()) + "元）");
                        rechargeAdapter.setPage(i);
                        break;
                    }
                }
                rechargeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void getUserCoin(CoinBean bean) {
        super.getUserCoin(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The balance value from the response is set on the view as received.
                goldCoin.setText(bean.getData().getUserCoin());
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
                // payType here is the callback's parameter, which shadows the field: 1 hands
                // payUrl to the Alipay SDK as the order string, 2 opens payUrl with ACTION_VIEW in
                // a new, cleared task, and the balance is fetched again when this screen resumes.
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
    public void paymentMethods(PayMethodsListBean bean) {
        super.paymentMethods(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rechargePayAdapter.setList(bean.getData());
                rechargePayAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * PayTask.payV2 returns only when the payment flow ends, so it runs on a new thread and its
     * result map is passed to handler as message 1 for handling on the main thread.
     */
    private void alipay(String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Built with the no-argument constructor while the activity is created, so it uses the main
     * looper and handleMessage runs on the UI thread. Message 1 carries the Alipay result map; a
     * resultStatus of "9000" shows the success toast, and the balance is fetched again whatever
     * the status.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    if (!map.get("resultStatus").equals("6001") && map.get("resultStatus").equals("9000")) {
                        ToastUtil.showMessage("支付成功");
                    }
                    //刷新金币
                    presenter.getUserCoin();
                    break;
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Covers returns from the external payment page: the loading dialog is hidden and the
        // balance is fetched again.
        DialogDismiss();
        presenter.getUserCoin();
    }

    /**
     * Fetches the balance again; the answer lands in getUserCoin.
     */
    public void refresh() {
        presenter.getUserCoin();
    }
}
