/*
 * Shows the price and the payment methods list for one purchase, and reports the chosen payment
 * code through ClickListener. One constructor takes a recharge package whose price is in cents;
 * the other takes a price string that is shown as given. init picks the branch by checking whether
 * rechargeBean is null. The payment method choice is held in PayAdapter and is read only when the
 * confirm button is pressed. Confirming does not close this dialog, so the caller decides whether
 * it stays open.
 */
package com.galdavex.jwly.ui.dialog.mine;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.PayMethodsListBean;
import com.galdavex.jwly.bean.RechargeListBean;
import com.galdavex.jwly.ui.activity.mine.AboutActivity;
import com.galdavex.jwly.ui.adapter.mine.PayAdapter;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.dialog.BaseDialog;
import com.galdavex.jwly.utils.NumberUtils;
import com.galdavex.jwly.utils.StringUtils;

import java.math.BigDecimal;

public class PaySelectDialog extends BaseDialog {

    private TextView back;
    private RecyclerView recyclerView;
    private TextView price;
    private TextView button;
    private TextView agreement;
    private TextView coupon;
    private ImageView select1;
    private ImageView select2;
    private LinearLayout view1;
    private LinearLayout view2;
    private Context context;
    private PayAdapter payAdapter;
    private PayMethodsListBean payMethodsListBean;
    private RechargeListBean.RechargeBean rechargeBean;
    private String payCode;
    private ClickListener clickListener;
    private LinearLayoutManager linearLayoutManager;
    private String mPrice;

    /**
     * This path formats the package price, given in cents, and may subtract a coupon from it.
     */
    public PaySelectDialog(Context context, RechargeListBean.RechargeBean rechargeBean, PayMethodsListBean payMethodsListBean) {
        super(context);
        this.context = context;
        this.rechargeBean = rechargeBean;
        this.payMethodsListBean = payMethodsListBean;
    }
    /**
     * The price string is put on screen unchanged, with no currency prefix or unit conversion.
     */
    public PaySelectDialog(Context context, String price, PayMethodsListBean payMethodsListBean) {
        super(context);
        this.context = context;
        mPrice = price;
        this.payMethodsListBean = payMethodsListBean;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_select);
        back = findViewById(R.id.back);
        recyclerView = findViewById(R.id.recyclerView);
        price = findViewById(R.id.price);
        button = findViewById(R.id.button);
        agreement = findViewById(R.id.agreement);  //协议
        coupon = findViewById(R.id.coupon);  //优惠券抵扣

        payAdapter = new PayAdapter(context);
        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(payAdapter);
        // payMethodsListBean and its data must be ready before the dialog is shown, because the
        // list is filled as soon as it is created.
        payAdapter.setList(payMethodsListBean.getData());//传入数据
        payAdapter.notifyDataSetChanged();
        init();
    }

    private void init() {
        if(rechargeBean != null){
            if (rechargeBean.getDetailDO() != null) {//优惠券抵扣 不为空时显示
                BigDecimal money1 = new BigDecimal(rechargeBean.getPrice());//充值金额
                // The coupon amount is in yuan and is scaled to cents before subtracting; for
                // example, a price of 3000 with an amount of 5 gives 3000 - 500 = 2500 cents.
                // Integer.valueOf then parses the text of the difference, which works only for a
                // whole number in int range and throws NumberFormatException otherwise.
                BigDecimal money2 = new BigDecimal(rechargeBean.getDetailDO().getAmount() * 100);//折扣金额
                BigDecimal sub = money1.subtract(money2);//减法运算

                price.setText("￥" + NumberUtils.convertCentsToYuan2(Integer.valueOf(sub + "")));
                coupon.setVisibility(View.VISIBLE);
                coupon.setText("优惠券抵扣：" + rechargeBean.getDetailDO().getAmount() + "元");
            } else {
                price.setText("￥" + NumberUtils.convertCentsToYuan2(rechargeBean.getPrice()));
                coupon.setVisibility(View.GONE);
            }
        }else {
            // The coupon line is hidden because only a recharge package can carry a coupon
            // deduction.
            price.setText(mPrice);
            coupon.setVisibility(View.GONE);
        }


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Item clicks do nothing here; the selected type is taken from payAdapter.getPayType() on
        // confirm.
        payAdapter.setOnItemClickListener(new PayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String pay_method) {

            }

        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                payCode = payAdapter.getPayType();
                Log.e("支付",payCode);

                // An empty or null code never reaches the listener, so pressing confirm with no
                // method chosen does nothing.
                if (clickListener != null && !StringUtils.isEmpty(payCode)) {//点击确认支付
                    clickListener.click(payCode);
                }
            }
        });

        // The cast needs the dialog to be built with a BaseActivity context, or a click throws
        // ClassCastException.
        agreement.setOnClickListener(new View.OnClickListener() {//跳转协议页面
            @Override
            public void onClick(View v) {
                ((BaseActivity)context).goActivity(AboutActivity.class);
            }
        });

    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void click(String pay_method);
    }

}
