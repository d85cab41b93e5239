/*
 * Shows the users from a UserInfoListBean in a two-column grid and passes the tapped user's id to
 * a TipListener. onCreate inflates the layout and calls init once, which builds the adapter and
 * hands it the list. After that the list stays the one given to the constructor.
 */
package com.galdavex.jwly.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.UserInfoListBean;
import com.galdavex.jwly.ui.adapter.RecommendGirlAdapter;

public class RecommendGirlDialog extends BaseDialog {

    private Context mContext;
    private RecyclerView recyclerView;
    private RecommendGirlAdapter recommendGirlAdapter;
    private GridLayoutManager gridLayoutManager;
    private TipListener tipListener;
    private UserInfoListBean userInfoListBean;
    private ImageView back;

    public RecommendGirlDialog(Context context, UserInfoListBean userInfoListBean) {
        super(context);
        this.mContext = context;
        this.userInfoListBean = userInfoListBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recommend_girl);
        recyclerView = findViewById(R.id.recyclerView);
        back = findViewById(R.id.back);
        init();
    }

    private void init() {
        recommendGirlAdapter = new RecommendGirlAdapter(mContext);
        // Two columns, scrolling vertically, not reversed.
        gridLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(recommendGirlAdapter);
        // The bean's data goes to the adapter as is; init reads the bean without a check, so a
        // non-null bean is required.
        recommendGirlAdapter.setList(userInfoListBean.getData());
        recommendGirlAdapter.setOnItemClickListener(new RecommendGirlAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String userId) {
                if (tipListener != null)
                    tipListener.sure(userId);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, so close() runs once it is already gone.
                dismiss();
                if (tipListener != null)
                    tipListener.close();
            }
        });
    }

    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }

    /**
     * sure gets the id of the tapped item; close is called only from the back button.
     */
    public interface TipListener {
        void sure(String userID);

        void close();
    }
}
