/*
 * Shows the current account's ban details and offers a way back to the login screen. Once the
 * views are bound, initAttr asks the inherited presenter for ban info. The answer comes back
 * through the bannedInfo override, which fills the user ID, release time and ban reason labels on
 * the UI thread.
 */
package com.galdavex.jwly.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.BannedInfoBean;
import com.galdavex.jwly.ui.base.BaseActivity;

public class ErrorActivity extends BaseActivity {

    private Button button;
    private Button login;
    private TextView userId;
    private TextView time;
    private TextView content;

    @Override
    public int setLayout() {
        return R.layout.activity_error;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        button = findViewById(R.id.button);
        login = findViewById(R.id.login);
        userId = findViewById(R.id.userId);
        time = findViewById(R.id.time);
        content = findViewById(R.id.content);
    }

    @Override
    public void initAttr() {
        // The result arrives later in bannedInfo below, so the label fields must already be bound
        // by initView before this request is made.
        presenter.bannedInfo();
    }

    @Override
    public void initAction() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goActivity(LoginHomeActivity.class);
            }
        });
    }

    @Override
    public void bannedInfo(BannedInfoBean bean) {
        super.bannedInfo(bean);
        // Posting to the UI thread keeps the TextView updates legal even when this callback is
        // invoked from a background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With null data the labels keep their layout text. Otherwise each value gets a
                // Chinese prefix, such as 封禁至 (banned until) before the release time.
                if (bean.getData() != null) {
                    userId.setText("用户ID："+bean.getData().getUserId());
                    time.setText("封禁至："+bean.getData().getReleaseTime());
                    content.setText("封禁理由："+bean.getData().getBanReason());
                }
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

}
