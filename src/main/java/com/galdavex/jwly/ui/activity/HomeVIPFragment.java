/*
 * Fragment advertising the VIP membership package. loadData fills the coupon counts and the
 * original and current prices from the app-wide MyApp configuration beans, and the button opens
 * VipCenterActivity. None of those values are shown unless both beans are already loaded.
 */
package com.galdavex.jwly.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.OnlineStatusListBean;
import com.galdavex.jwly.ui.activity.mine.VipCenterActivity;
import com.galdavex.jwly.ui.base.BaseFragment;
import com.galdavex.jwly.ui.base.MyApp;

public class HomeVIPFragment extends BaseFragment implements View.OnClickListener {//实现OnClickListener接口重写onClick()方法

    private TextView button;
    private TextView videoCard;
    private TextView chatCard;
    private String page;
    private TextView totlePrice;
    private TextView price;

    public HomeVIPFragment() {
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_vip, container, false);
    }

    @Override
    public void initView(View contentView) {
        button = findViewById(R.id.button);
        videoCard = findViewById(R.id.videoCard);
        chatCard = findViewById(R.id.chatCard);
        totlePrice = findViewById(R.id.totlePrice);
        price = findViewById(R.id.price);

    }

    @Override
    public void loadData() {
        if (MyApp.findConfigInitializationBean != null && MyApp.configPriceBean != null) {
            // Each coupon count is the configured VIP coupon value multiplied by the package
            // duration, so a value of 2 and a duration of 3 give ×6.
            videoCard.setText("×" + (Integer.valueOf(MyApp.findConfigInitializationBean.getData().getVipVideoCoupon()) * MyApp.configPriceBean.getData().getConfigMemberPackageDO().getDuration()));
            chatCard.setText("×" + (Integer.valueOf(MyApp.findConfigInitializationBean.getData().getVipTextCoupon()) * MyApp.configPriceBean.getData().getConfigMemberPackageDO().getDuration()));
            // Both prices are divided by 100 before 元 is appended, so an original price of 9800
            // shows 98元.
            totlePrice.setText((MyApp.configPriceBean.getData().getConfigMemberPackageDO().getOriginalPrice() / 100) + "元");
            price.setText((MyApp.configPriceBean.getData().getConfigMemberPackageDO().getPrice() / 100) + "元");
        }

        // The listener is set here rather than in initListener, and each loadData call replaces
        // the previous one. The button still works when the config beans are null.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VipCenterActivity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    public void initListener() {
    }

    @Override
    public void checkOnlineStatus(OnlineStatusListBean bean) {
        super.checkOnlineStatus(bean);
    }

    @Override
    public void onResume() {
        super.onResume();
        getSystemMessage();
    }

    @Override
    public void onClick(View v) {

    }


    public void setReceiveMessage() {
        getSystemMessage();
    }

    private void getSystemMessage() {

    }
}
