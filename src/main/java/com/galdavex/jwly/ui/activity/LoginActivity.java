/*
 * Drives the phone-and-code login screen. onClick checks the inputs, then either requests a code
 * or logs in once the agreement box is ticked. Presenter results come back through the overridden
 * callbacks: smsCaptcha starts a 60-second countdown, login asks for user info, and userInfo picks
 * the next screen and closes this one. fail re-enables the code button only when no countdown is
 * running. The timer field is shared by these callbacks and onDestroy.
 */
package com.galdavex.jwly.ui.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.ui.activity.mine.TeenModeActivity;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.AgreementDialog2;
import com.galdavex.jwly.utils.EquipmentInfo;
import com.galdavex.jwly.utils.SpUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.ToastUtil;

/**
 * Phone login: an SMS code is requested, then phone and code log in. The token is stored by the
 * login callback of NetActivity, and the user info decides the next screen as in LoadingActivity.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText phone_et;
    private EditText code_et;
    private TextView getCode;
    private TextView button;
    private CheckBox check;
    private CountDownTimer timer;

    @Override
    public int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        phone_et = findViewById(R.id.phone_et);
        code_et = findViewById(R.id.code_et);
        getCode = findViewById(R.id.getCode);
        button = findViewById(R.id.button);
        check = findViewById(R.id.check);
    }

    @Override
    public void initAttr() {

    }

    @Override
    public void initAction() {
        getCode.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Read once and used by both buttons.
        String phone = phone_et.getText().toString().trim();
        if (view.getId() == R.id.getCode) {
            if (StringUtils.isEmpty(phone)) {
                ToastUtil.showMessage("手机号不能为空");
                return;
            }
            // Disabled before the request so repeated taps cannot ask twice. fail or the end of
            // the countdown enables it again.
            getCode.setEnabled(false);
            presenter.smsCaptcha(phone, EquipmentInfo.getUUID());
        } else if (view.getId() == R.id.button) {
            if (StringUtils.isEmpty(phone)) {
                ToastUtil.showMessage("手机号不能为空");
                return;
            }
            if (StringUtils.isEmpty(code_et.getText().toString().trim())) {
                ToastUtil.showMessage("验证码不能为空");
                return;
            }
            // Without the ticked agreement the dialog asks for it; agreeing ticks it and logs in.
            if (check.isChecked()) {
                login();
            } else {
                AgreementDialog2 dialog = new AgreementDialog2(this, "温馨提示", "", "同意", "不同意");
                dialog.setTipListener(new AgreementDialog2.TipListener() {
                    @Override
                    public void sure() {
                        check.setChecked(true);
                        login();
                    }

                    @Override
                    public void close() {

                    }
                });
                dialog.show();
            }
        }
    }

    private void login() {
        // The loading dialog stays up until userInfo dismisses it, or onResume does.
        DialogShow();
        presenter.login(phone_et.getText().toString().trim(), code_et.getText().toString().trim(), EquipmentInfo.getUUID(), MyApp.isNoRisk);
    }

    @Override
    public void smsCaptcha(ResultBean bean) {
        super.smsCaptcha(bean);
        // Posted to the UI thread because the timer and the view updates are created and touched
        // here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMessage("验证码已发送");
                // The button stays disabled for 60 s and shows the seconds left.
                timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long l) {
                        // Remaining milliseconds become whole seconds, e.g. 59400 shows "59s".
                        getCode.setText(l / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        // Clearing the field marks that no countdown is running, which fail
                        // checks.
                        timer = null;
                        getCode.setEnabled(true);
                        getCode.setText("获取验证码");
                    }
                }.start();
            }
        });
    }

    @Override
    public void login(ResultBean bean) {
        super.login(bean);
        // The token is stored now, so the user info request carries it.
        presenter.userInfo();
    }

    @Override
    public void userInfo(UserInfoBean bean) {
        super.userInfo(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                // A missing nickname leads to the profile screen. Otherwise an empty "QSNMS"
                // preference leads to MainActivity, and a stored one leads to TeenModeActivity.
                // finish() keeps this screen off the back stack.
                if (StringUtils.isEmpty(bean.getData().getUserNick())) {
                    goActivity(ImproveInfoActivity.class);
                } else if (StringUtils.isEmpty(SpUtils.getString(LoginActivity.this, "QSNMS"))) {
                    goActivity(MainActivity.class);
                } else {
                    goActivity(TeenModeActivity.class);
                }
                finish();
            }
        });
    }

    @Override
    public void fail(int code, String message) {
        super.fail(code, message);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // While a countdown runs the button stays disabled; without one, the code can be
                // requested again after a failure.
                getCode.setEnabled(timer == null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any loading dialog still showing when the screen comes back to the front.
        DialogDismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching views after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void reloadData() {

    }
}
