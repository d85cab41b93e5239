/*
 * The title, the button text and the branch taken on a tap all follow the static
 * TeenModeActivity.status. A password that passes the checks either stores or clears the saved
 * one, and then the screen closes.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.utils.SpUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.ToastUtil;

/**
 * Teen-mode password. With teen mode off (TeenModeActivity.status false) the password entered is
 * stored under "QSNMS", which turns it on; with it on, the same password clears "QSNMS".
 */
public class SupervisionPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText password;
    private TextView button;

    @Override
    public int setLayout() {
        return R.layout.activity_supervision_password;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        password = findViewById(R.id.password);
        button = findViewById(R.id.button);
    }

    @Override
    public void initAttr() {
        // Read once here, so the labels do not change if status changes while the screen is open.
        if (TeenModeActivity.status) {
            setTitle("关闭青少年模式");
            button.setText("确认关闭");
        } else {
            setTitle("设置监护密码");
            button.setText("确认开启");
        }
    }

    @Override
    public void initAction() {
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button) {
            String pwd = password.getText().toString().trim();
            if (StringUtils.isEmpty(pwd)) {
                ToastUtil.showMessage("密码不能为空");
                return;
            }
            // Only the length is tested after trimming: "1234" passes, while "123" or "12345" is
            // refused.
            if (pwd.length() != 4) {
                ToastUtil.showMessage("请输入4位数字密码");
                return;
            }
            if (TeenModeActivity.status) {
                // The entry must equal the stored password exactly; a mismatch leaves teen mode on
                // and the screen open.
                if (pwd.equals(SpUtils.getString(this, "QSNMS"))) {
                    SpUtils.putString(this, "QSNMS", "");
                    ToastUtil.showMessage("青少年模式已关闭");
                    finish();
                } else {
                    ToastUtil.showMessage("密码错误");
                }
            } else {
                // Whatever passed the length check becomes the new password, with no second entry
                // to confirm it.
                SpUtils.putString(this, "QSNMS", pwd);
                ToastUtil.showMessage("青少年模式已开启");
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
    }

    @Override
    public void reloadData() {

    }
}
