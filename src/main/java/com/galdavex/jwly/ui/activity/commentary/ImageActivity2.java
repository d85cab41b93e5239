package com.galdavex.jwly.ui.activity.commentary;

import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.base.BaseActivity;

/**
 * Sample screenshots for the WeChat review (AddWechatActivity "lookImg"). The images are part of
 * the layout.
 */
public class ImageActivity2 extends BaseActivity {

    @Override
    public int setLayout() {
        return R.layout.activity_image2;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initAttr() {
        setTitle("示例截图");
    }

    @Override
    public void initAction() {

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
