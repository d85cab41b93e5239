/*
 * Base fragment: onCreateView inflates the layout through the subclass, then, once a host activity
 * exists, builds a FragmentPresenter and a RechargeDialog and runs initView, loadData and
 * initListener in that order. The recharge dialog asks the presenter for data through the listener
 * set in showRechargeDialog. The answers come back through the overridden callbacks, which switch
 * to the UI thread and pass them on only while the dialog is showing. fail dismisses the host's
 * loading dialog and, depending on the error code, opens login, opens the error screen or shows
 * the recharge dialog.
 */
package com.galdavex.jwly.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.galdavex.jwly.bean.AliPayBean;
import com.galdavex.jwly.bean.CoinBean;
import com.galdavex.jwly.bean.CouponListBean;
import com.galdavex.jwly.bean.PayMethodsListBean;
import com.galdavex.jwly.bean.RechargeListBean;
import com.galdavex.jwly.presenter.FragmentPresenter;
import com.galdavex.jwly.ui.activity.ErrorActivity;
import com.galdavex.jwly.ui.activity.LoginActivity;
import com.galdavex.jwly.ui.dialog.mine.RechargeDialog;

import java.util.List;
import java.util.Map;

public abstract class BaseFragment extends NetFragment {
    public View rootView;
    public Context mContext;
    protected LayoutInflater inflater;
    /**
     * Created in onCreateView only when a host activity exists, so it stays null for a detached
     * fragment; the callbacks below check for that.
     */
    RechargeDialog rechargeDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // mContext is the host activity, so the later casts to BaseActivity require the host to be
        // a BaseActivity.
        mContext = getActivity();
        rootView = initContentView(inflater, container, savedInstanceState);
        // Without a host activity only the view is returned: no presenter, dialog or init hooks
        // are set up.
        if (mContext != null) {
            // The presenter and dialog are created before initView and loadData so the subclass
            // hooks can already use them.
            presenter = new FragmentPresenter(this, mContext);
            rechargeDialog = new RechargeDialog(mContext, getActivity());
            initView(rootView);
            loadData();
            initListener();
        }
        return rootView;
    }

    protected abstract View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Searches inside the inflated root, so it works only after onCreateView has set rootView.
     */
    protected <T extends View> T findViewById(int resId) {
        return rootView.findViewById(resId);
    }

    /**
     * 界面跳转
     */
    protected void goActivity(Class clazz) {
        Intent intent = new Intent(mContext, clazz);
        startActivity(intent);
    }

    /**
     * 带参数的界面跳转
     */
    protected void goActivity(Class clazz, Map<String, ?> data) {
        Intent intent = new Intent(mContext, clazz);
        // Each value is passed as a String through String.valueOf, so the target reads it with
        // getStringExtra; an Integer 5 arrives as "5" and a null value as "null".
        for (Map.Entry<String, ?> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
        }
        startActivity(intent);
    }

    /**
     * Each recharge callback lets the superclass handle the result first, then posts to the UI
     * thread and hands the result to the dialog only if it is showing; otherwise the fragment
     * drops the result.
     */
    @Override
    public void goldRechargePackages(RechargeListBean rechargeListBean) {
        super.goldRechargePackages(rechargeListBean);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rechargeDialog != null && rechargeDialog.isShowing()) {
                    rechargeDialog.goldRechargePackages(rechargeListBean);
                }
            }
        });
    }

    @Override
    public void getUserCoin(CoinBean coinBean) {
        super.getUserCoin(coinBean);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rechargeDialog != null && rechargeDialog.isShowing()) {
                    rechargeDialog.getUserCoin(coinBean);
                }
            }
        });
    }

    @Override
    public void paymentMethods(PayMethodsListBean payMethodsListBean) {
        super.paymentMethods(payMethodsListBean);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rechargeDialog != null && rechargeDialog.isShowing()) {
                    rechargeDialog.paymentMethods(payMethodsListBean);
                }
            }
        });
    }

    @Override
    public void searchForAllCouponsOfTheUser(CouponListBean couponListBean) {
        super.searchForAllCouponsOfTheUser(couponListBean);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rechargeDialog != null && rechargeDialog.isShowing()) {
                    rechargeDialog.searchForAllCouponsOfTheUser(couponListBean);
                }
            }
        });
    }

    @Override
    public void purchaseGold(AliPayBean bean, int type) {
        super.purchaseGold(bean, type);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rechargeDialog != null && rechargeDialog.isShowing()) {
                    rechargeDialog.purchaseGold(bean, type);
                }
            }
        });
    }

    /**
     * Shows the dialog only when it is not already visible and the host is neither destroyed nor
     * finishing, and attaches a fresh listener each time; the same instance is returned whether or
     * not it was shown.
     */
    public RechargeDialog showRechargeDialog() {
        if (!rechargeDialog.isShowing() && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            // The listener turns each dialog request into a presenter call; the answers return
            // through the overridden callbacks above.
            rechargeDialog.setRechargeListener(new RechargeDialog.RechargeListener() {
                @Override
                public void goldRechargePackages() {
                    presenter.goldRechargePackages();
                }

                @Override
                public void getUserCoin() {
                    presenter.getUserCoin();
                }

                @Override
                public void paymentMethods() {
                    presenter.paymentMethods();
                }

                @Override
                public void searchForAllCouponsOfTheUser() {
                    presenter.searchForAllCouponsOfTheUser();
                }

                // Shows the host's loading dialog, then buys the package by its id with the coupon
                // code from its detail, or with an empty coupon code when the package has no
                // detail.
                @Override
                public void purchaseGold(RechargeListBean.RechargeBean bean, int paymentMethods) {
                    ((BaseActivity) mContext).DialogShow();
                    if (bean.getDetailDO() != null) {
                        presenter.purchaseGold(bean.getId(), paymentMethods, bean.getDetailDO().getCouponCode());
                    } else {
                        presenter.purchaseGold(bean.getId(), paymentMethods, "");
                    }
                }
            });
            rechargeDialog.show();
        }
        return rechargeDialog;
    }

    /**
     * Resizes the ViewPager2 to the height of the page at position. Positions outside 0..size-1
     * and pages without a view are ignored; with 3 fragments, position 3 or -1 returns at once.
     */
    public void updateHeight(List<Fragment> fragments, ViewPager2 vp2,
                              int position) {
        if (!(fragments.size() > position && position >= 0)) {
            return;
        }
        Fragment curFragment = fragments.get(position);
        if (curFragment.getView() == null) {
            return;
        }
        View view = curFragment.getView();
        // The width is fixed at the page's current width and the height is unspecified, so the
        // measured height is the content's natural height: a page 1080 wide whose content needs
        // 640 measures 640.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(),
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); //计算高度
        // setLayoutParams requests a new layout, so it is skipped when the height already matches.
        if (vp2.getLayoutParams().height != view.getMeasuredHeight()) { //防止重复设置
            ViewGroup.LayoutParams layoutParams = vp2.getLayoutParams();
            layoutParams.height = view.getMeasuredHeight();
            vp2.setLayoutParams(layoutParams);
        }
    }

    /**
     * The superclass handles the failure first; everything after that needs a host activity and is
     * skipped once the fragment is detached.
     */
    @Override
    public void fail(int code, String msg) {
        super.fail(code, msg);
        if (getActivity()==null){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) mContext).DialogDismiss();
                // 200003 opens LoginActivity and 200009 or 200005 open ErrorActivity. In both
                // cases the new screen starts first, and then every activity in MyApp.activityList
                // is finished. 100006 shows the recharge dialog, and any other code only dismisses
                // the loading dialog.
                if (code == 200003) {
                    goActivity(LoginActivity.class);
                    for (int i = 0; i < MyApp.activityList.size(); i++) {
                        MyApp.activityList.get(i).finish();
                    }
                } else if (code == 200009 || code == 200005) {
                    goActivity(ErrorActivity.class);
                    for (int i = 0; i < MyApp.activityList.size(); i++) {
                        MyApp.activityList.get(i).finish();
                    }
                } else if (code == 100006) {
                    showRechargeDialog();
                }
            }
        });
    }

    /**
     * Called after the presenter and dialog exist, in the order initView, loadData, initListener.
     */
    public abstract void initView(View rootView);

    public abstract void loadData();

    public abstract void initListener();
}
