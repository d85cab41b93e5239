/*
 * Shows the activity rules text from the global config in MyApp, with a close button that
 * dismisses the dialog.
 */
package com.galdavex.jwly.ui.dialog.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.BaseDialog;

public class RuleDialog extends BaseDialog {

    private Context context;
    private ImageView close;
    private TextView text;


    public RuleDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rule);

        close = findViewById(R.id.close);
        text = findViewById(R.id.text);

        initViews();
    }

    private void initViews() {
        // MyApp.findConfigInitializationBean and its data must already be loaded before the dialog
        // is shown, or this line throws NullPointerException.
        text.setText(MyApp.findConfigInitializationBean.getData().getActivityUles());
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
