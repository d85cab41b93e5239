/*
 * Shows three privacy switches, where checked means the item is hidden, and saves them to the
 * server. The stored state arrives through userInfo, which records it in the hide fields and sets
 * the switches. Any switch tap sends all three states. A success reloads userInfo, and a failure
 * resets the switches from the hide fields.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.view.View;
import android.widget.Switch;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.utils.ToastUtil;

/**
 * 隐私设置: hide my charm level, my wealth level and my gift wall ("1" hidden, "0" shown), saved
 * with updateUserAllInfo3.
 */
public class PrivacyActivity extends BaseActivity implements View.OnClickListener {

    private Switch charm, wealth, giftWall;
    /**
     * Last state confirmed by the server, used to undo the switches when a save fails.
     */
    private boolean hideCharm, hideWealth, hideGiftWall;

    @Override
    public int setLayout() {
        return R.layout.activity_privacy;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        charm = findViewById(R.id.charm);
        wealth = findViewById(R.id.wealth);
        giftWall = findViewById(R.id.giftWall);
    }

    @Override
    public void initAttr() {
        setTitle("隐私设置");
        // The switches stay at their layout defaults until this answer reaches userInfo.
        presenter.userInfo();
    }

    @Override
    public void initAction() {
        charm.setOnClickListener(this);
        wealth.setOnClickListener(this);
        giftWall.setOnClickListener(this);
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onClick(View view) {
        // The switch has already flipped; the new state is sent.
        DialogShow();
        // All three values go together, so tapping one switch also resends the other two
        // unchanged.
        presenter.updateUserAllInfo3(charm.isChecked() ? "1" : "0", wealth.isChecked() ? "1" : "0", giftWall.isChecked() ? "1" : "0");
    }

    @Override
    public void userInfo(UserInfoBean bean) {
        super.userInfo(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                // Only "1" counts as hidden; any other value, including null, leaves the switch
                // off.
                hideCharm = "1".equals(bean.getData().getHideCharm());
                hideWealth = "1".equals(bean.getData().getHideWealth());
                hideGiftWall = "1".equals(bean.getData().getHideGiftWall());
                charm.setChecked(hideCharm);
                wealth.setChecked(hideWealth);
                giftWall.setChecked(hideGiftWall);
            }
        });
    }

    @Override
    public void updateUserAllInfo(ResultBean bean, int position) {
        super.updateUserAllInfo(bean, position);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMessage("设置成功");
                // Reloading refreshes the hide fields and closes the progress dialog opened in
                // onClick.
                presenter.userInfo();
            }
        });
    }

    @Override
    public void fail(int code, String message) {
        super.fail(code, message);
        // A refused change puts the switches back to the stored settings.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                charm.setChecked(hideCharm);
                wealth.setChecked(hideWealth);
                giftWall.setChecked(hideGiftWall);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
    }
}
