package com.galdavex.jwly.ui.activity.mine;

import android.view.View;
import android.widget.Switch;

import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.utils.SpUtils;

/**
 * 消息通知: the video-recommendation switch, stored as "SPTJ" (default on), which MainActivity
 * reads to start the random video recommendations for men.
 */
public class NotificationActivity extends BaseActivity implements View.OnClickListener {

    private Switch videoSwitch;

    @Override
    public int setLayout() {
        return R.layout.activity_notification;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        videoSwitch = findViewById(R.id.videoSwitch);
    }

    @Override
    public void initAttr() {
        setTitle("消息通知");
        videoSwitch.setChecked(SpUtils.getBoolean(this, "SPTJ", true));
    }

    @Override
    public void initAction() {
        videoSwitch.setOnClickListener(this);
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.videoSwitch) {
            boolean on = videoSwitch.isChecked();
            SpUtils.putBoolean(this, "SPTJ", on);
            // Takes effect at once, as MainActivity would start it on the next launch.
            if (!on) {
                MyApp.getInstance().handler.removeMessages(2);
            } else if (MyApp.getInstance().isUserInfo() && "男".equals(MyApp.userInfoBean.getData().getUserGender())) {
                MyApp.getInstance().initShowPlayVideo();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
    }
}
