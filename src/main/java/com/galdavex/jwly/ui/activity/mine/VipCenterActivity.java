/*
 * Shows the signed-in user's VIP state and the member packages, and buys a package through one of
 * two pay paths. initAttr asks for packages and pay methods at once; packages become tappable
 * rows, but a tap does nothing until paymentMethods has stored the methods. purchaseMember answers
 * with a pay URL. For method "1" the URL goes to the Alipay SDK on a background thread, whose
 * result returns through handler; otherwise the URL is opened with ACTION_VIEW. Each Alipay result
 * and each refresh() call reloads the user, so setUser redraws the VIP line.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.AliPayBean;
import com.galdavex.jwly.bean.ComboListBean;
import com.galdavex.jwly.bean.PayMethodsListBean;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.mine.PaySelectDialog;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.NumberUtils;
import com.galdavex.jwly.utils.ToastUtil;

import java.util.Map;

/**
 * VIP center: the member packages (systemMemberPackages); tapping one picks the pay method and buys
 * it (purchaseMember). The "send" extra, set when opened from a VIP invitation in a chat, goes to
 * the server as the inviter. refresh() is called on the "vipRecharge" push.
 */
public class VipCenterActivity extends BaseActivity {

    private ImageView headImg;
    private TextView name;
    private TextView vipTime;
    private LinearLayout comboL;
    /**
     * Extra from the opening intent, passed unchanged to every purchaseMember call; null when the
     * intent has none.
     */
    private String send;
    /**
     * Null until the paymentMethods answer arrives; buy checks it before opening the dialog.
     */
    private PayMethodsListBean payMethodsListBean;

    @Override
    public int setLayout() {
        return R.layout.activity_vip_center;
    }

    @Override
    public void initVar() {
        send = getIntent().getStringExtra("send");
    }

    @Override
    public void initView() {
        headImg = findViewById(R.id.headImg);
        name = findViewById(R.id.name);
        vipTime = findViewById(R.id.vipTime);
        comboL = findViewById(R.id.comboL);
    }

    @Override
    public void initAttr() {
        setUser();
        presenter.systemMemberPackages();
        // The pay methods are needed only when a package is tapped, so buy is the step that waits
        // on them.
        presenter.paymentMethods();
    }

    @Override
    public void initAction() {

    }

    private void setUser() {
        if (MyApp.getInstance().isUserInfo()) {
            ImageUtils.setImage(this, MyApp.userInfoBean.getData().getUserAvatar(), headImg);
            name.setText(MyApp.userInfoBean.getData().getUserNick());
            // A level above zero shows as, for example, "VIP3 会员已开通" for level 3; zero or less
            // shows that membership is not opened.
            if (MyApp.userInfoBean.getData().getVipLevel() > 0) {
                vipTime.setText("VIP" + MyApp.userInfoBean.getData().getVipLevel() + " 会员已开通");
            } else {
                vipTime.setText("未开通会员");
            }
        }
    }

    @Override
    public void systemMemberPackages(ComboListBean bean) {
        super.systemMemberPackages(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                // Clearing first keeps a repeated answer from doubling the rows.
                comboL.removeAllViews();
                for (ComboListBean.DataBean combo : bean.getData()) {
                    // One row per package; prices arrive in cents and are shown converted to yuan,
                    // so 1990 shows as a yuan amount of 19.9.
                    View view = LayoutInflater.from(VipCenterActivity.this).inflate(R.layout.item_vip_combo, comboL, false);
                    ((TextView) view.findViewById(R.id.name)).setText(combo.getName());
                    ((TextView) view.findViewById(R.id.price)).setText("￥" + NumberUtils.convertCentsToYuan(combo.getPrice()));
                    ((TextView) view.findViewById(R.id.originalPrice)).setText("原价￥" + NumberUtils.convertCentsToYuan(combo.getOriginalPrice()));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each row's listener captures its own combo, so a tap buys that row's
                            // package.
                            buy(combo);
                        }
                    });
                    comboL.addView(view);
                }
            }
        });
    }

    private void buy(ComboListBean.DataBean combo) {
        // Taps made before the pay methods arrive are ignored without a message.
        if (payMethodsListBean == null) return;
        PaySelectDialog dialog = new PaySelectDialog(this, "￥" + NumberUtils.convertCentsToYuan(combo.getPrice()), payMethodsListBean);
        dialog.setClickListener(new PaySelectDialog.ClickListener() {
            @Override
            public void click(String payCode) {
                // WECHAT_PAY is method "2" and keeps the dialog; any other choice is Alipay, "1".
                DialogShow();
                if (payCode.equals("WECHAT_PAY")) {
                    presenter.purchaseMember(combo.getId(), "2", send);
                } else {
                    dialog.dismiss();
                    presenter.purchaseMember(combo.getId(), "1", send);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void paymentMethods(PayMethodsListBean bean) {
        super.paymentMethods(bean);
        payMethodsListBean = bean;
    }

    @Override
    public void purchaseMember(AliPayBean bean, String paymentMethod) {
        super.purchaseMember(bean, paymentMethod);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                // The method string echoes what buy sent: "1" hands the URL to the Alipay SDK, and
                // anything else opens it as a link in another app.
                if (paymentMethod.equals("1")) {
                    alipay(bean.getData().getPayUrl());
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getData().getPayUrl()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
    }

    private void alipay(String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VipCenterActivity.this);
                // payV2 blocks until the payment ends, so it runs on this thread and posts its
                // result map instead of touching views.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Map<String, String> map = (Map<String, String>) msg.obj;
                // The success toast appears only for "9000". The user is reloaded in every case,
                // so a cancel or a failure still refreshes the VIP line.
                if ("9000".equals(map.get("resultStatus"))) {
                    ToastUtil.showMessage("支付成功");
                }
                presenter.userInfo();
            }
        }
    };

    @Override
    public void userInfo(UserInfoBean bean) {
        super.userInfo(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // setUser reads MyApp.userInfoBean, not the bean passed to this callback.
                setUser();
            }
        });
    }

    @Override
    public void reloadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
    }

    /**
     * The membership was paid (push "vipRecharge"): reload the user to show the new level.
     */
    public void refresh() {
        presenter.userInfo();
    }
}
