/*
 * Lists gold-coin packages vertically and, on a tap, opens PaySelectDialog for that package, then
 * starts a purchase with the chosen pay code and the package's coupon code. initAttr requests
 * packages, balance, payment methods and the user's coupons together; each callback keeps its
 * bean, and a package tap is ignored until both the package list and the payment methods have
 * arrived. A purchase answer either runs the Alipay SDK on a worker thread, reporting back through
 * handler, or opens the returned URL in another app. isRechage records whether a payment was
 * reported, and onPause reads it to decide whether to set MainActivity.isYouyu.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.content.Intent;
import android.net.Uri;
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
import com.galdavex.jwly.ui.adapter.mine.RechargeAdapter2;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.CouponDialog;
import com.galdavex.jwly.ui.dialog.mine.PaySelectDialog;
import com.galdavex.jwly.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class RechargeActivity2 extends BaseActivity implements View.OnClickListener {


    private RecyclerView recyclerView;
    private RechargeAdapter2 rechargeAdapter;
    private LinearLayoutManager linearLayoutManager;
    private RechargeListBean rechargeListBean;
    private PayMethodsListBean payMethodsListBean;
    private CouponListBean couponListBean;

    private TextView goldCoin, details, couponNum;
    private LinearLayout coupon, custom, govip;

    /**
     * Set to true by a "9000" Alipay status or by refresh(), and never set back to false here;
     * while it is false, each onPause sets MainActivity.isYouyu.
     */
    private boolean isRechage = false;


    @Override
    public int setLayout() {
        return R.layout.activity_recharge2;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        goldCoin = findViewById(R.id.goldCoin);
        details = findViewById(R.id.details);
        coupon = findViewById(R.id.coupon);
        custom = findViewById(R.id.custom);
        couponNum = findViewById(R.id.couponNum);
        govip = findViewById(R.id.govip);
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initAttr() {
        rechargeAdapter = new RechargeAdapter2(this);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(rechargeAdapter);

        presenter.goldRechargePackages();
        presenter.getUserCoin();
        presenter.paymentMethods();
        presenter.searchForAllCouponsOfTheUser();

        // The govip entry is hidden when vipLevel is above 0 and shown at 0 or below; when
        // isUserInfo() returns false it keeps its layout visibility.
        if (MyApp.getInstance().isUserInfo()) {
            if (MyApp.userInfoBean.getData().getVipLevel() > 0) {
                govip.setVisibility(View.GONE);
            } else {
                govip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initAction() {
        details.setOnClickListener(this);
        coupon.setOnClickListener(this);
        custom.setOnClickListener(this);
        govip.setOnClickListener(this);

        rechargeAdapter.setOnItemClickListener(new RechargeAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int price) {
                // The dialog is built from both beans, so a tap that comes before the package list
                // and the payment-method list have both arrived does nothing.
                if (rechargeListBean == null || payMethodsListBean == null) {
                    return;
                }
                PaySelectDialog payDialog = new PaySelectDialog(RechargeActivity2.this, rechargeListBean.getData().get(position), payMethodsListBean);
                payDialog.setClickListener(new PaySelectDialog.ClickListener() {
                    @Override
                    public void click(String payCode) {
                        // The coupon code comes from the package's detail object; a package
                        // without one is bought with an empty coupon argument.
                        String couponCode = "";
                        if (rechargeListBean.getData().get(position).getDetailDO() != null) {
                            couponCode = rechargeListBean.getData().get(position).getDetailDO().getCouponCode();
                        }
                        // Any pay code other than WECHAT_PAY is sent as type 1, the Alipay path in
                        // purchaseGold, and only that branch dismisses the dialog before the
                        // request; the WECHAT_PAY branch sends type 2 and leaves the dialog open.
                        if (!payCode.equals("WECHAT_PAY")) {
                            payDialog.dismiss();
                            DialogShow();
                            presenter.purchaseGold(rechargeListBean.getData().get(position).getId(), 1, couponCode);
                        } else {
                            DialogShow();
                            presenter.purchaseGold(rechargeListBean.getData().get(position).getId(), 2, couponCode);
                        }
                    }
                });
                payDialog.show();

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
        } else if (v.getId() == R.id.coupon) {
            // Shows the coupons held in couponListBean, which is filled by
            // searchForAllCouponsOfTheUser; both listener callbacks are empty, so the dialog only
            // displays them.
            CouponDialog tipDialog = new CouponDialog(this, couponListBean);
            tipDialog.setTipListener(new CouponDialog.TipListener() {
                @Override
                public void sure() {
                }

                @Override
                public void close() {
                }
            });
            tipDialog.show();
        } else if (v.getId() == R.id.custom) {
            // CustomerActivity receives the userId value through the map that goActivity takes.
            Map<String, String> map = new HashMap<>();
            map.put("userId", "user_0");
            goActivity(CustomerActivity.class, map);
        } else if (v.getId() == R.id.govip) {
            goActivity(VipCenterActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void goldRechargePackages(RechargeListBean bean) {
        super.goldRechargePackages(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                rechargeListBean = bean;
                rechargeAdapter.setList(bean.getData());
                for (int i = 0; i < bean.getData().size(); i++) {
                    if (bean.getData().get(i).isDefault()) {
                        break;
                    }
                }
                rechargeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void paymentMethods(PayMethodsListBean payMethodsListBean) {
        super.paymentMethods(payMethodsListBean);

        // Only keeps the bean for PaySelectDialog; nothing touches a view, so no runOnUiThread is
        // needed.
        this.payMethodsListBean = payMethodsListBean;
    }

    @Override
    public void getUserCoin(CoinBean bean) {
        super.getUserCoin(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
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
                // payType is the callback's parameter: 1 passes payUrl to the Alipay SDK as the
                // order string, 2 opens payUrl with ACTION_VIEW in a new, cleared task.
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
    public void searchForAllCouponsOfTheUser(CouponListBean bean) {
        super.searchForAllCouponsOfTheUser(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bean is kept for CouponDialog, and the label shows the number of coupons,
                // e.g. three coupons give "我的优惠券:3".
                couponListBean = bean;
                couponNum.setText("我的优惠券:" + bean.getData().size());
            }
        });
    }


    /**
     * payV2 returns only when the Alipay flow ends, so it runs on its own thread and posts the
     * result map to handler as message 1.
     */
    private void alipay(String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity2.this);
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
     * Uses the main looper, so the toast and the isRechage update happen on the UI thread; the
     * balance is fetched again after every Alipay result, success or not.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    if (!map.get("resultStatus").equals("6001") && map.get("resultStatus").equals("9000")) {
                        ToastUtil.showMessage("支付成功");
                        // Marks this visit as paid so later pauses no longer set
                        // MainActivity.isYouyu.
                        isRechage = true;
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
        // Hides any loading dialog left from a purchase that went to the external payment page,
        // then fetches the balance again.
        DialogDismiss();
        presenter.getUserCoin();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This runs on every pause until a payment is recorded, including when the payment page or
        // another screen opens in front of this one.
        if (!isRechage) {
            MainActivity.isYouyu = true;
        }
    }

    /**
     * Fetches the balance and marks the visit as recharged, which stops onPause from setting
     * MainActivity.isYouyu.
     */
    public void refresh() {
        presenter.getUserCoin();
        isRechage = true;
    }
}
