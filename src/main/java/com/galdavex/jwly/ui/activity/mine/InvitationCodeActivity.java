/*
 * Lets the user enter an invitation code, see who owns it, and then bind it. The query button
 * trims and checks the input, keeps it in code, and sends the lookup. The lookup reply reveals the
 * inviter row with the owner's avatar and nickname. The bind button sends the kept code rather
 * than re-reading the text field, and a successful reply closes the screen after a toast.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.ToastUtil;

/**
 * 填写邀请码: looks the code up (inviteCodeQuery) to show who invited, then binds it (inviteCode).
 */
public class InvitationCodeActivity extends BaseActivity implements View.OnClickListener {

    private EditText code_et;
    private TextView query, button, name;
    private LinearLayout userL;
    private ImageView headImg;
    /**
     * The code whose inviter is shown; binding uses it.
     */
    private String code;

    @Override
    public int setLayout() {
        return R.layout.activity_invitation_code;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        code_et = findViewById(R.id.code_et);
        query = findViewById(R.id.query);
        button = findViewById(R.id.button);
        name = findViewById(R.id.name);
        userL = findViewById(R.id.userL);
        headImg = findViewById(R.id.headImg);
    }

    @Override
    public void initAttr() {
        setTitle("填写邀请码");
        // The inviter row stays hidden until a lookup succeeds.
        userL.setVisibility(View.GONE);
    }

    @Override
    public void initAction() {
        query.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.query) {
            String text = code_et.getText().toString().trim();
            // Blank or whitespace-only input is refused with a toast, and no request is sent.
            if (StringUtils.isEmpty(text)) {
                ToastUtil.showMessage("请输入邀请码");
                return;
            }
            // Stored before the request, so editing the field after a lookup does not change what
            // gets bound.
            code = text;
            DialogShow();
            presenter.inviteCodeQuery(text);
        } else if (view.getId() == R.id.button) {
            DialogShow();
            presenter.inviteCode(code);
        }
    }

    @Override
    public void inviteCodeQuery(UserInfoBean bean) {
        super.inviteCodeQuery(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                // Shown on each successful lookup, with the newest result replacing any earlier
                // inviter.
                userL.setVisibility(View.VISIBLE);
                ImageUtils.setImage(InvitationCodeActivity.this, bean.getData().getUserAvatar(), headImg);
                name.setText(bean.getData().getUserNick());
            }
        });
    }

    @Override
    public void inviteCode(ResultBean bean) {
        super.inviteCode(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                ToastUtil.showMessage("绑定成功");
                // Closes the screen once binding succeeds, after the toast.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
    }
}
