/*
 * Shows whether teen mode is on, judged by whether the "QSNMS" value read through SpUtils is
 * empty, and sets the title, the button text and the static status flag to match. The button opens
 * SupervisionPasswordActivity.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.utils.SpUtils;
import com.galdavex.jwly.utils.StringUtils;

public class TeenModeActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Public static mirror of the teen-mode state, recomputed on every onResume.
     */
    public static boolean status;
    @Override
    public int setLayout() {
        return R.layout.activity_teen_mode;
    }

    @Override
    public void initVar() {

    }

    private TextView title, button;

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        button = findViewById(R.id.button);
    }

    @Override
    public void initAttr() {

    }

    @Override
    public void reloadData() {

    }

    @Override
    public void initAction() {
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.button){
            goActivity(SupervisionPasswordActivity.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
       // The state is read again on each resume, so a change made while
       // SupervisionPasswordActivity was open shows as soon as this screen returns.
       if(StringUtils.isEmpty(SpUtils.getString(this,"QSNMS"))){
           title.setText("青少年模式未开启");
           button.setText("开启青少年模式");
           status=false;
       }else{
           title.setText("青少年模式已开启");
           button.setText("关闭青少年模式");
           status=true;
       }

    }
}
