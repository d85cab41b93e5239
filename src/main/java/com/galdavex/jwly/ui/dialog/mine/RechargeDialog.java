/*
 * Runs the gold coin recharge screen, with the host doing the network work through
 * RechargeListener. onCreate asks the host for packages, the coin balance, payment methods and
 * coupons, and the host passes each result back through the public method with the same name.
 * Tapping a package opens PaySelectDialog; its code becomes 1 for anything other than WECHAT_PAY
 * or 2 for WECHAT_PAY and goes to the host's purchaseGold. The host then returns the order through
 * purchaseGold(AliPayBean, int), which runs the Alipay SDK on a worker thread or opens the pay URL
 * in another activity. setRechargeListener must be called before show(), because onCreate uses the
 * listener right away.
 */
package com.galdavex.jwly.ui.dialog.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.AliPayBean;
import com.galdavex.jwly.bean.CoinBean;
import com.galdavex.jwly.bean.CouponListBean;
import com.galdavex.jwly.bean.PayMethodsListBean;
import com.galdavex.jwly.bean.RechargeListBean;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.activity.mine.CustomerActivity;
import com.galdavex.jwly.ui.adapter.mine.RechargeAdapter2;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.dialog.BaseDialog;
import com.galdavex.jwly.ui.dialog.CouponDialog;
import com.galdavex.jwly.utils.ToastUtil;

import java.util.Map;

public class RechargeDialog extends BaseDialog implements View.OnClickListener {

    private TextView back;
    private RecyclerView recyclerView;
    private TextView goldCoin;
    private LinearLayout coupon;
    private LinearLayout custom;
    private TextView couponNum;
    private RechargeAdapter2 rechargeAdapter;
    private Context mContext;
    private RechargeListBean rechargeListBean;
    private PayMethodsListBean payMethodsListBean;
    private CouponListBean couponListBean;
    private RechargeListener rechargeListener;
    private LinearLayoutManager linearLayoutManager;

    // 标识是否充值成功
    private boolean isRechage = false;
    private Activity activity;

    public RechargeDialog(Context context, Activity activity) {
        super(context);
        this.mContext = context;
        this.activity = activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_recharge);
        // The order matters: initView finds the views the later steps use, and initAttr creates
        // the adapter that initAction gives a click listener.
        initVar();
        initView();
        initAttr();
        initAction();
    }
    public void initVar() {

    }
    public void initView() {
        back = findViewById(R.id.back);
        recyclerView = findViewById(R.id.recyclerView);
        goldCoin = findViewById(R.id.goldCoin);
        coupon =  findViewById(R.id.coupon);
        custom = findViewById(R.id.custom);
        couponNum =  findViewById(R.id.couponNum);
    }
    public void initAttr() {
        rechargeAdapter = new RechargeAdapter2(mContext);
        linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(rechargeAdapter);
        // These are only requests; the results come back later through the public setters, which
        // write to views and must therefore run after onCreate.
        rechargeListener.goldRechargePackages();
        rechargeListener.getUserCoin();
        rechargeListener.paymentMethods();
        rechargeListener.searchForAllCouponsOfTheUser();
    }
    public void initAction() {
        coupon.setOnClickListener(this);
        custom.setOnClickListener(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        rechargeAdapter.setOnItemClickListener(new RechargeAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int price) {
                // Taps are ignored until both the package list and the payment methods have
                // arrived.
                if (rechargeListBean == null || payMethodsListBean == null)
                    return;

                // position indexes the same list given to the adapter in goldRechargePackages, so
                // it picks the tapped package.
                PaySelectDialog dialog = new PaySelectDialog(mContext,
                        rechargeListBean.getData().get(position), payMethodsListBean);

                dialog.setClickListener(new PaySelectDialog.ClickListener() {
                    @Override
                    public void click(String payCode) {

                        // Any code other than WECHAT_PAY is treated as Alipay and closes the
                        // payment dialog; for WeChat the payment dialog stays open.
                        if (!payCode.equals("WECHAT_PAY")) {//支付宝
                            dialog.dismiss();
                            rechargeListener.purchaseGold(rechargeListBean.getData().get(position), 1);//充值支付
                        } else {//微信
                            rechargeListener.purchaseGold(rechargeListBean.getData().get(position), 2);//充值支付
                        }

                    }
                });

                dialog.show();
            }
        });


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.coupon) {
            // couponListBean is passed as it is, so it is still null if the coupon result has not
            // arrived yet.
            CouponDialog dialog = new CouponDialog(mContext, couponListBean);
            dialog.setTipListener(new CouponDialog.TipListener() {
                @Override
                public void close() {
                }

                @Override
                public void sure() {
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.custom) {
            // Opens the customer service screen with the fixed userId extra "user_0".
            mContext.startActivity(new Intent(mContext, CustomerActivity.class).putExtra("userId", "user_0"));
        }
    }

    @Override
    public void dismiss() {
        // Every close, including the back button, goes through here; unless an Alipay payment
        // succeeded while the dialog was open, MainActivity.isYouyu is set to true.
        super.dismiss();
        // 未充值成功时标记首页
        if (!isRechage){
            MainActivity.isYouyu = true;
        }
    }

    public void goldRechargePackages(RechargeListBean rechargeListBean) {//充值套餐列表
        // Stored so package taps can map a position back to its RechargeBean.
        this.rechargeListBean = rechargeListBean;

        rechargeAdapter.setList(rechargeListBean.getData());

        for (int i = 0; i < rechargeListBean.getData().size(); i++) {
            if (rechargeListBean.getData().get(i).isDefault()) {
                break;
            }
        }

        rechargeAdapter.notifyDataSetChanged();
    }

    public void paymentMethods(PayMethodsListBean payMethodsListBean) {//支付方式列表
        this.payMethodsListBean = payMethodsListBean;
    }

    public void getUserCoin(CoinBean coinBean) {//获取用户金币余额
        goldCoin.setText("金币余额：" + coinBean.getData().getUserCoin());
    }

    /**
     * payCode is the same 1 or 2 that was given to the listener's purchaseGold. In both cases
     * getPayUrl is the payload: for 1 it is the order string passed to payV2, and for 2 it is
     * parsed as a URI. Any other value does nothing.
     */
    public void purchaseGold(AliPayBean aliPayBean, int payCode) {
        if (payCode == 1) {//支付宝
            alipay(aliPayBean.getData().getPayUrl());
        } else if (payCode == 2) {//微信
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(aliPayBean.getData().getPayUrl()));
            // The activity is started through the host BaseActivity with REQUEST_CODE, so the host
            // activity's result handling deals with whatever comes back.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ((BaseActivity) mContext).startActivityForResult(intent, BaseActivity.REQUEST_CODE);//调起微信支付
        }
    }

    public void searchForAllCouponsOfTheUser(CouponListBean couponListBean) {//查询用户所有可用优惠券
        this.couponListBean = couponListBean;
        // Shows how many coupons the list holds, and keeps the list for the coupon dialog.
        couponNum.setText("我的优惠券:" + couponListBean.getData().size());
    }

    public interface RechargeListener {
        void goldRechargePackages();

        void paymentMethods();

        void getUserCoin();

        void purchaseGold(RechargeListBean.RechargeBean rechargeBean, int payCode);

        void searchForAllCouponsOfTheUser();
    }

    public void setRechargeListener(RechargeListener rechargeListener) {
        this.rechargeListener = rechargeListener;
    }


    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result goes
     * back through handler instead of touching views here.
     */
    private void alipay(String info) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(info, true);

                // what = 1 is the only case handleMessage deals with, and obj carries the result
                // map from payV2.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, normally
     * the main thread, so handleMessage can update the UI and call the listener.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> map = (Map<String, String>) msg.obj;

                    // Only "9000" shows the success toast and sets isRechage; "6001" and any other
                    // status change nothing here.
                    if (map.get("resultStatus").equals("6001")) {

                    } else if (map.get("resultStatus").equals("9000")) {
                        // 付款成功
                        ToastUtil.showMessage("支付成功");
                        isRechage = true;
                    }

                    //充值成功或失败变更页面金币值
                    rechargeListener.getUserCoin();

                    break;
                }
            }
        }
    };
}
