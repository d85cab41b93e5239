/*
 * Shows the list from a HitOnListBean in a three-column grid and reports the two button choices to
 * a listener. The bean is kept from construction until onCreate. onCreate inflates the layout,
 * finds the views and calls init, which fills the adapter and wires the clicks. Tapping a grid
 * item opens that user's profile screen and leaves the dialog open. Both buttons dismiss the
 * dialog first and then call the listener, if one is set.
 */
package com.galdavex.jwly.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.HitOnListBean;
import com.galdavex.jwly.ui.activity.UserCenterActivity;
import com.galdavex.jwly.ui.adapter.HitOnAdapter;

public class HitOnDialog extends BaseDialog {

    private RecyclerView recyclerView;

    private Context mContext;
    private TipListener tipListener;
    /**
     * Must be non-null by onCreate, because init calls getData() on it without a check.
     */
    private HitOnListBean hitOnListBean;
    private HitOnAdapter hitOnAdapter;
    private GridLayoutManager gridLayoutManager;
    private ImageView back;
    private Button sure;

    public HitOnDialog(@NonNull Context context, HitOnListBean hitOnListBean) {
        super(context);
        this.mContext = context;
        this.hitOnListBean = hitOnListBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hit_on);
        recyclerView = findViewById(R.id.recyclerView);
        back = findViewById(R.id.back);
        sure = findViewById(R.id.sure);
        init();
    }


    private void init() {
        hitOnAdapter = new HitOnAdapter(mContext);
        // Three columns with vertical scrolling, not reversed; seven items, for example, fill rows
        // of 3, 3 and 1.
        gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(hitOnAdapter);
        hitOnAdapter.setList(hitOnListBean.getData());
        hitOnAdapter.setOnItemClickListener(new HitOnAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String id) {
                // Passes the tapped item's id under the "userId" extra and does not dismiss, so
                // the dialog is still showing when the user comes back.
                mContext.startActivity(new Intent(mContext, UserCenterActivity.class).putExtra("userId", id));
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (tipListener != null) {
                    tipListener.sure();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (tipListener != null) {
                    tipListener.close();
                }
            }
        });

    }

    public interface TipListener {
        void sure();

        void close();
    }

    /**
     * The field is read only when a button is clicked, so the listener can be set before or after
     * the dialog is shown.
     */
    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }


}
