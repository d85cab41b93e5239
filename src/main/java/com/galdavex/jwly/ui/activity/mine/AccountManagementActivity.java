/*
 * Lets the user wipe the account from this device: the button opens a confirmation TipDialog, and
 * confirming clears SpUtils storage, finishes every activity listed in MyApp.activityList, sets
 * MainActivity.page to 2 and opens LoginActivity. Cancelling does nothing, and no server request
 * is made on either path.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.activity.LoginActivity;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.TipDialog;
import com.galdavex.jwly.utils.SpUtils;

/**
 * 账号管理 / 注销账号 (layout of ActivityDeleteAccountBinding). The backend offers no deletion
 * request, so confirming clears this device's data and returns to login, as logging out does.
 */
public class AccountManagementActivity extends BaseActivity implements View.OnClickListener {

    private TextView button;

    @Override
    public int setLayout() {
        return R.layout.activity_delete_account;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        button = findViewById(R.id.button);
    }

    @Override
    public void initAttr() {

    }

    @Override
    public void initAction() {
        button.setOnClickListener(this);
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button) {
            TipDialog tipDialog = new TipDialog(this, "注销账号", "注销后本机的账号数据将被清空并退出登录，是否继续？", "确定", "取消");
            tipDialog.setTipListener(new TipDialog.TipListener() {
                @Override
                public void sure() {
                    // Clears stored data before any screen is closed or login opens, so the login
                    // page never sees the old account's values.
                    SpUtils.clear(AccountManagementActivity.this);
                    // Walks the whole MyApp.activityList, this page included if it is listed, so
                    // pressing back from login cannot return into the old session.
                    for (int i = 0; i < MyApp.activityList.size(); i++) {
                        MyApp.activityList.get(i).finish();
                    }
                    MainActivity.page = 2;
                    // Starting login still works after this activity's own finish() above, because
                    // finish only asks for the close and does not stop this code.
                    goActivity(LoginActivity.class);
                }

                @Override
                public void close() {
                }
            });
            tipDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
    }
}
