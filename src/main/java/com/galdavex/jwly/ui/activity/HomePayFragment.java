/*
 * Fragment for a first-recharge offer: it shows the package price, the coin total and bonus coupon
 * counts, lists payment methods in a row, and reports the chosen package and method to a listener.
 * The offer and the method list come in through the two-argument constructor, while the coupon
 * counts come from the app-wide MyApp.findConfigInitializationBean. loadData creates the adapter
 * that initListener then attaches to, so loadData must run first. Tapping a method row sets
 * payType, and the pay button passes it with the package id to RechargeListener.sure.
 */
package com.galdavex.jwly.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.HomePayBean;
import com.galdavex.jwly.bean.PayMethodsListBean;
import com.galdavex.jwly.ui.adapter.mine.HomePayAdapter;
import com.galdavex.jwly.ui.base.BaseFragment;
import com.galdavex.jwly.ui.base.MyApp;

public class HomePayFragment extends BaseFragment {

    private LinearLayoutManager linearLayoutManager;
    private TextView title;


    private RechargeListener rechargeListener;
    private TextView button;
    private HomePayAdapter homePayAdapter;
    private RecyclerView recyclerView;
    private TextView videoCard;
    private TextView chatCard;
    private TextView coin;
    private int totle = 0;

    /**
     * Payment method code sent to the listener: 1 for ALIPAY, which is also the default if no row
     * is tapped, and 2 for WECHAT_PAY.
     */
    private int payType = 1;


    private HomePayBean homePayBean;
    private PayMethodsListBean payMethodsListBean;

    /**
     * Leaves both beans null, so loadData skips the price and method-list parts and the pay button
     * does nothing.
     */
    public HomePayFragment(){

    }

    public HomePayFragment(HomePayBean homePayBean,PayMethodsListBean payMethodsListBean){
        this.homePayBean = homePayBean;
        this.payMethodsListBean = payMethodsListBean;
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_pay, container, false);
    }

    @Override
    public void initView(View contentView) {
        title = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recyclerView);
        button = findViewById(R.id.button);
        videoCard = findViewById(R.id.videoCard);
        chatCard = findViewById(R.id.chatCard);
        coin = findViewById(R.id.coin);
    }

    @Override
    public void loadData() {

        if (homePayBean != null){
            // The price is divided by 100 before it is shown with 元, so a price of 600 shows 6.
            // The coin line adds base and gift gold, so 100 plus 20 gives ×120.
            title.setText("首充"+(homePayBean.getData().getPrice()/100)+"元获得获得以下礼包");
            button.setText("充值"+(homePayBean.getData().getPrice()/100)+"元");
            coin.setText("×"+(homePayBean.getData().getBaseGold()+homePayBean.getData().getGiftGold()));
        }

        if (MyApp.findConfigInitializationBean!=null){
            videoCard.setText("×"+MyApp.findConfigInitializationBean.getData().getFirstVideoCoupon());
            chatCard.setText("×"+MyApp.findConfigInitializationBean.getData().getFirstTextCoupon());
        }

        homePayAdapter = new HomePayAdapter(mContext);
        // Horizontal and not reversed, so the payment methods are laid out left to right in one
        // row.
        linearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(homePayAdapter);
        if (payMethodsListBean!=null) {
            homePayAdapter.setList(payMethodsListBean.getData());
            homePayAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void initListener() {

        // Relies on homePayAdapter having been created in loadData. Any other method string leaves
        // payType unchanged.
        homePayAdapter.setOnItemClickListener(new HomePayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String payMethods) {
                if (payMethods.equals("ALIPAY")) {
                    payType = 1;

                } else if (payMethods.equals("WECHAT_PAY")) {
                    payType = 2;
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener or an offer there is nothing to send, so the tap
                // is ignored.
                if (rechargeListener != null && homePayBean != null) {
                    rechargeListener.sure(homePayBean.getData().getId(),payType);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setRechargeListener(RechargeListener rechargeListener) {
        this.rechargeListener = rechargeListener;
    }

    public interface RechargeListener {
        void sure(String id,int payType);
    }
}
