/*
 * Entry screen whose one button leads to phone login, gated by the agreement check box. An
 * unticked box brings up the agreement dialog. Agreeing ticks the box and continues, while
 * declining leaves the user on this screen.
 */
package com.galdavex.jwly.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.dialog.AgreementDialog2;
import com.galdavex.jwly.utils.SpUtils;

/**
 * Landing page for users who have not accepted the agreement yet (and for banned users coming
 * back from ErrorActivity). Accepting the agreement stores "first" and opens the phone login.
 */
public class LoginHomeActivity extends BaseActivity implements View.OnClickListener {

    private TextView button;
    private CheckBox check;

    @Override
    public int setLayout() {
        return R.layout.activity_login_home;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        button = findViewById(R.id.button);
        check = findViewById(R.id.check);
    }

    @Override
    public void initAttr() {

    }

    @Override
    public void initAction() {
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button) {
            if (check.isChecked()) {
                goLogin();
            } else {
                AgreementDialog2 dialog = new AgreementDialog2(this, "温馨提示", "", "同意", "不同意");
                dialog.setTipListener(new AgreementDialog2.TipListener() {
                    @Override
                    public void sure() {
                        check.setChecked(true);
                        goLogin();
                    }

                    @Override
                    public void close() {

                    }
                });
                dialog.show();
            }
        }
    }

    private void goLogin() {
        // The flag is stored before leaving, and finish() removes this screen so back does not
        // return to it.
        SpUtils.putBoolean(this, "first", true);
        goActivity(LoginActivity.class);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any loading dialog still showing when the screen resumes.
        DialogDismiss();
    }

    @Override
    public void reloadData() {

    }
}
