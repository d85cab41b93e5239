/*
 * Builds a paging dialog of up to two fragments, a payment page and a membership-benefits page,
 * and flips between them every three seconds. initViews chooses the pages from the beans passed in
 * and from the VIP level of the user stored in MyApp. The pages are hosted through the activity's
 * fragment manager. The Handler drives the rotation with two alternating messages, and dismiss
 * clears them so no page change runs after the dialog closes. A choice made on the payment page
 * closes the dialog and passes its price and pay mode on to the listener.
 */
package com.galdavex.jwly.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.HomePayBean;
import com.galdavex.jwly.bean.PayMethodsListBean;
import com.galdavex.jwly.ui.activity.HomePayFragment;
import com.galdavex.jwly.ui.activity.HomeVIPFragment;
import com.galdavex.jwly.ui.adapter.ViewPagerAdapter;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.MyApp;

import java.util.ArrayList;
import java.util.List;

public class HomeVIPDialog extends BaseDialog {

    private Context context;
    private HomeVIPFragment homeVIPFragment;
    private HomePayFragment homePayFragment;
    private ViewPager2 viewPager;
    private LinearLayout close;
    private TipListener tipListener;
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    private PayMethodsListBean payMethodsListBean;
    private HomePayBean homePayBean;

    public HomeVIPDialog(Context context, HomePayBean homePayBean, PayMethodsListBean payMethodsListBean) {
        super(context);
        this.context = context;
        this.payMethodsListBean = payMethodsListBean;
        this.homePayBean = homePayBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_vip);
        viewPager = findViewById(R.id.viewPager);
        close = findViewById(R.id.close);
        initViews();
    }

    private void initViews() {
        // The payment page is added only when all three values it needs are present, and it is
        // then page 0.
        if (homePayBean != null && homePayBean.getData() != null && payMethodsListBean != null) {
            homePayFragment = new HomePayFragment(homePayBean, payMethodsListBean);
            fragments.add(homePayFragment);
            homePayFragment.setRechargeListener(new HomePayFragment.RechargeListener() {
                @Override
                public void sure(String price, int payMode) {
                    dismiss();
                    if (tipListener != null) {
                        tipListener.sure(price, payMode);
                    }
                }
            });
        }

        // The benefits page is added only for a loaded user whose VIP level is 0. It comes after
        // the payment page when both exist, or is page 0 on its own.
        if (MyApp.getInstance().isUserInfo()) {
            if (MyApp.userInfoBean.getData().getVipLevel() == 0) {//不是会员的时候，加入会员权益

                homeVIPFragment = new HomeVIPFragment();
                fragments.add(homeVIPFragment);

            }
        }

        // The first switch, to page 1, fires 3000 ms after setup; the handler keeps the
        // alternation going from there.
        handler.sendEmptyMessageDelayed(1, 3000);
        // The context must be a BaseActivity, since the cast supplies the fragment manager and
        // lifecycle that host the pages.
        viewPagerAdapter = new ViewPagerAdapter(((BaseActivity) context).getSupportFragmentManager(), ((BaseActivity) context).getLifecycle(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the overridden dismiss, so closing also stops the page rotation.
                dismiss();
            }
        });

    }


    /**
     * Messages 1 and 2 move the pager to pages 1 and 0, and each schedules the other after 3000
     * ms, so the pages keep alternating until the dialog is dismissed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                viewPager.setCurrentItem(1);
                handler.sendEmptyMessageDelayed(2, 3000);
            } else if (msg.what == 2) {
                viewPager.setCurrentItem(0);
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        }
    };

    /**
     * A closed dialog stops the rotation.
     */
    @Override
    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    public interface TipListener {
        void sure(String price, int payMode);
    }

    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }
}
