/*
 * Lists the user's coupons in a vertical RecyclerView, taken from the CouponListBean passed to the
 * constructor, and shows an empty-state view when the list has no items. The data is bound once in
 * init during onCreate, so the bean must be complete before the dialog is shown.
 */
package com.galdavex.jwly.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.CouponListBean;
import com.galdavex.jwly.ui.adapter.mine.CouponAdapter;

public class CouponDialog extends BaseDialog {
    private Context context;
    private RecyclerView recyclerView;
    private LinearLayout close, empty;
    private LinearLayoutManager linearLayoutManager;
    private CouponAdapter couponAdapter;
    private CouponListBean couponListBean;

    public interface TipListener {
        void sure();

        void close();
    }

    private TipListener tipListener;

    public CouponDialog(Context context, CouponListBean couponListBean) {
        super(context);
        this.context = context;
        // Changes to the bean's list after onCreate are not displayed, because the adapter is
        // filled only once.
        this.couponListBean = couponListBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon);
        recyclerView = findViewById(R.id.recyclerView);
        close = findViewById(R.id.close);
        empty = findViewById(R.id.empty);
        init();
    }

    private void init() {
        couponAdapter = new CouponAdapter(context);
        linearLayoutManager = new LinearLayoutManager(context,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(couponAdapter);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only dismisses and notifies no listener.
                dismiss();
            }
        });
        // getData() must not be null, because size() is called on it just below and would throw
        // during onCreate.
        couponAdapter.setList(couponListBean.getData());
        couponAdapter.notifyDataSetChanged();
        // Zero items shows the empty view and any other count hides it; for example, three coupons
        // leave it GONE.
        if (couponListBean.getData().size() == 0){
            empty.setVisibility(View.VISIBLE);
        }else {
            empty.setVisibility(View.GONE);
        }
    }

    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }
}
