/*
 * Shows the installed app's version name in the version text view, read from the package manager
 * when the page sets up its attributes; the other lifecycle hooks are left empty.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.base.BaseActivity;

/**
 * About page with the version name, the user agreement and the privacy policy.
 */
public class AboutActivity extends BaseActivity {

    private TextView version;

    @Override
    public int setLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        version = findViewById(R.id.version);
    }

    @Override
    public void initAttr() {
        // getPackageInfo declares a checked NameNotFoundException, so the lookup is wrapped; if it
        // fails, only the stack trace is printed and the text keeps whatever the layout gave it.
        try {
            // Reads the version field bound in initView, so that binding must already have run.
            version.setText("版本号：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        // Calls the base class's DialogDismiss each time the page resumes.
        DialogDismiss();
    }
}
