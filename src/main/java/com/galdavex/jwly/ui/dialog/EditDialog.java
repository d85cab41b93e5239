/*
 * Text input dialog with a title, a hint and a live length counter. It returns the trimmed entry
 * through TipListener when confirmed. The content passed in becomes the field's hint, not its
 * text, so the field opens empty.
 */
package com.galdavex.jwly.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.ToastUtil;

public class EditDialog extends BaseDialog {
    private Context context;
    private String mTitle;
    private String mContent;
    private TextView title, content,editLength;
    private Button sure, close;

    public interface TipListener {
        void sure(String content);

        void close();
    }

    private TipListener tipListener;

    public EditDialog(Context context, String mTitle, String mContent) {
        super(context);
        this.context = context;
        this.mTitle = mTitle;
        this.mContent = mContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit);
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        editLength = findViewById(R.id.editLength);
        sure = findViewById(R.id.sure);
        close = findViewById(R.id.close);
        init();
    }

    private void init() {
        // An empty or null argument leaves the layout's own title in place, and likewise for the
        // hint below.
        if (!StringUtils.isEmpty(mTitle)) {
            title.setText(mTitle);
        }
        if (!StringUtils.isEmpty(mContent)) {
            content.setHint(mContent);
        }
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 12 and updates on every change; for example,
                // typing "hello" shows 5/12. This listener only reports the length and does not
                // cap it.
                editLength.setText(s.length() + "/12");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Cancel dismisses, then notifies close without passing any text.
                if (tipListener != null) {
                    tipListener.close();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Leading and trailing spaces are removed, so an entry of only spaces counts as
                // empty.
                String s = content.getText().toString().trim();
                // An empty entry shows a toast but does not stop the callback, so the listener
                // still receives the empty string and must check it.
                if (StringUtils.isEmpty(s)){
                    ToastUtil.showMessage("输入信息为空");
                }
                if (tipListener != null) {
                    tipListener.sure(s);
                }
            }
        });
    }

    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }
}
