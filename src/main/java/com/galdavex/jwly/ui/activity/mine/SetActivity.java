/*
 * Settings screen whose rows open sub-screens, plus two actions that each need confirming:
 * clearing caches and logging out. Clearing runs CacheCleaner and Glide's disk-cache clear on a
 * background thread, which then messages handler to hide the loading dialog and show a toast on
 * the main thread. Logout clears shared preferences, finishes every activity in
 * MyApp.activityList, sets MainActivity.page to 2 and opens LoginActivity. The invitation-code row
 * starts hidden, and getUserCoin shows it only when registration is less than a day old and no up
 * user id is set.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.CoinBean;
import com.galdavex.jwly.ui.activity.LoginActivity;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.TipDialog;
import com.galdavex.jwly.utils.CacheCleaner;
import com.galdavex.jwly.utils.SpUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.TimeUtils;
import com.galdavex.jwly.utils.ToastUtil;

public class SetActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout account, privacy, notification, blockOrder, teenMode, invitation, clear, about;

    private TextView button;

    @Override
    public int setLayout() {
        return R.layout.activity_set;
    }

    @Override
    public void initView() {
        account = findViewById(R.id.account);
        privacy = findViewById(R.id.privacy);
        notification = findViewById(R.id.notification);
        blockOrder = findViewById(R.id.blockOrder);
        teenMode = findViewById(R.id.teenMode);
        invitation = findViewById(R.id.invitation);
        clear = findViewById(R.id.clear);
        about = findViewById(R.id.about);
        button = findViewById(R.id.button);
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initAttr() {
        // The row stays hidden until the balance response shows the account qualifies; initAction
        // still registers its click listener.
        invitation.setVisibility(View.GONE);
        presenter.getUserCoin();
    }

    @Override
    public void initAction() {
        account.setOnClickListener(this);
        privacy.setOnClickListener(this);
        notification.setOnClickListener(this);
        blockOrder.setOnClickListener(this);
        teenMode.setOnClickListener(this);
        invitation.setOnClickListener(this);
        about.setOnClickListener(this);
        button.setOnClickListener(this);
        clear.setOnClickListener(this);
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.account) {
            goActivity(AccountManagementActivity.class);
        } else if (v.getId() == R.id.privacy) {
            goActivity(PrivacyActivity.class);
        } else if (v.getId() == R.id.notification) {
            goActivity(NotificationActivity.class);
        } else if (v.getId() == R.id.blockOrder) {
            goActivity(BlockActivity.class);
        } else if (v.getId() == R.id.teenMode) {
            goActivity(TeenModeActivity.class);
        } else if (v.getId() == R.id.invitation) {
            goActivity(InvitationCodeActivity.class);
        } else if (v.getId() == R.id.clear) {
            TipDialog tipDialog = new TipDialog(this, "提示", "是否清理缓存", "确定", "取消");
            tipDialog.setTipListener(new TipDialog.TipListener() {
                @Override
                public void sure() {
                    DialogShow();
                    // Glide's clearDiskCache has to run off the main thread, so all cleanup runs
                    // on a new thread that sends message 1 when it is done.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CacheCleaner.cleanAllCache(SetActivity.this);
                            // Removes any queued messages with what 1 and 2 from MyApp's app-wide
                            // handler before the disk caches are cleared.
                            MyApp.getInstance().handler.removeMessages(1);
                            MyApp.getInstance().handler.removeMessages(2);
                            Glide.get(SetActivity.this).clearDiskCache();
                            handler.sendEmptyMessage(1);
                        }
                    }).start();
                }

                @Override
                public void close() {
                }
            });
            tipDialog.show();
        } else if (v.getId() == R.id.about) {
            goActivity(AboutActivity.class);
        } else if (v.getId() == R.id.button) {
            TipDialog tipDialog = new TipDialog(this, "温馨提示", "退出账号将会清空本地数据\n是否继续？", "确定", "取消");
            tipDialog.setTipListener(new TipDialog.TipListener() {
                @Override
                public void sure() {
                    SpUtils.clear(SetActivity.this);
                    // Finishes every activity the app is tracking before LoginActivity starts, so
                    // back navigation cannot return to the logged-in screens.
                    for (int i = 0; i < MyApp.activityList.size(); i++) {
                        MyApp.activityList.get(i).finish();
                    }
                    // MainActivity.page is static, so the value 2 carries over to the next
                    // MainActivity that is created.
                    MainActivity.page = 2;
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
    public void getUserCoin(CoinBean bean) {
        super.getUserCoin(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 注册一天内且未绑定邀请人时显示邀请码入口
                if (TimeUtils.getDate(bean.getData().getRegisterTime()) + (1000 * 60 * 60 * 24) > System.currentTimeMillis() && StringUtils.isEmpty(bean.getData().getUpUserId())) {
                    // TimeUtils.getDate yields milliseconds, compared against currentTimeMillis.
                    // Example: registered at 10:00 yesterday and now 09:00, the registration time
                    // plus 86,400,000 ms is still in the future, so with an empty up user id the
                    // row shows.
                    invitation.setVisibility(View.VISIBLE);
                } else {
                    invitation.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any loading dialog that is still open when the user comes back to this screen.
        DialogDismiss();
    }

    /**
     * Uses the main looper; message 1 from the cleanup thread hides the loading dialog opened in
     * sure() and shows the completion toast.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                DialogDismiss();
                ToastUtil.showMessage("清理完成");
            }
        }
    };
}
