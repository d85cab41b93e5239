/*
 * Shows an update prompt built from the version data in the FindConfigInitializationBean passed to
 * the constructor. The views are bound and filled in onCreate, and each button dismisses the
 * dialog.
 */
package com.galdavex.jwly.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.FindConfigInitializationBean;
import com.galdavex.jwly.utils.StringUtils;

/**
 * New-version notice: the version's notes, "立即更新" opens its download link in the browser.
 */
public class UpdataDialog extends BaseDialog {
    private Context context;
    private FindConfigInitializationBean bean;
    private TextView content;
    private TextView sure;
    private TextView close;

    public UpdataDialog(Context context, FindConfigInitializationBean bean) {
        super(context);
        this.context = context;
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_updata);
        content = findViewById(R.id.content);
        sure = findViewById(R.id.sure);
        close = findViewById(R.id.close);
        // Precondition: the bean, its data and its config version must be non-null, since they are
        // dereferenced without checks.
        FindConfigInitializationBean.DataBean.ConfigVersionBean version = bean.getData().getConfigVersion();
        // Empty notes leave the layout's own text in place.
        if (!StringUtils.isEmpty(version.getUpdateContent()))
            content.setText(version.getUpdateContent());
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the browser intent, so the dialog closes whether or not
                // there is a link. An empty link only dismisses.
                dismiss();
                if (!StringUtils.isEmpty(version.getDownloadUrl()))
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownloadUrl())));
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing just dismisses, and nothing is reported to the caller.
                dismiss();
            }
        });
    }
}
