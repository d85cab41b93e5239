/*
 * Shows a fixed layout of rules and does nothing else: it wires no views, loads no data and
 * handles no clicks, and on each resume it calls DialogDismiss.
 */
package com.galdavex.jwly.ui.activity.message;

import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.base.BaseActivity;

/**
 * Static page with the rules for unlocking a peer's WeChat id.
 */
public class UnlockWechatTipActivity extends BaseActivity {

    @Override
    public int setLayout() {
        return R.layout.activity_unlock_wechat_tip;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initAttr() {

    }

    @Override
    public void initAction() {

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
