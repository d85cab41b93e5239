/*
 * Full-screen consent dialog. Its text holds two tappable agreement titles that open
 * AboutActivity, and its confirm and close buttons report to an optional DialogListener. onCreate
 * binds the views, then init wires the buttons and calls setTextView to build the spanned text.
 * The listener is read at tap time, so it may be set before or after the dialog is shown.
 */
package com.galdavex.jwly.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.activity.mine.AboutActivity;

public class AgreementDialog extends Dialog {
    private Context context;
    private WebView webView;
    private TextView sure, close;
    private TextView content;

    /**
     * Button callbacks, named as they stand: sure fires after confirming and colse fires when
     * close is tapped.
     */
    public interface DialogListener {
        void sure();
        void colse();
    }

    private DialogListener dialogListener;

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public AgreementDialog(Context context) {
        super(context, R.style.FullScreenDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        content = findViewById(R.id.content);
        webView = findViewById(R.id.webView);
        sure = findViewById(R.id.sure);
        close = findViewById(R.id.close);
        content = findViewById(R.id.content);
        init();
    }

    private void init() {
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm dismisses before notifying, so the listener runs while the dialog is
                // already closing.
                dismiss();
                if (dialogListener != null) {
                    dialogListener.sure();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close does not dismiss. The dialog stays on screen unless the listener closes
                // it, and with no listener the button does nothing.
                if (dialogListener != null) {
                    dialogListener.colse();
                }
            }
        });
        setTextView();
    }

    private void setTextView() {
        // The span offsets below index into this exact string, so any edit to the wording must
        // move them too.
        String text = "4、你可以访问、更正、删除你的个人信息，我们也将提供注销、投诉方式。您可以阅读完整版《用户协议》和《隐私政策》来了解详细信息。";
        SpannableString spannableString = new SpannableString(text);
// 做一个ClickableSpan对象的实例，在需要的时候调用
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
// 点击击事件
                context.startActivity(new Intent(context, AboutActivity.class));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
// 设置组件的颜色
                ds.setColor(context.getResources().getColor(R.color.blue));
//去除下划线
                ds.setUnderlineText(false);
            }
        };
        // A copy of the first span, so both titles look the same and open the same screen.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
// 点击击事件
                context.startActivity(new Intent(context, AboutActivity.class));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
// 设置组件的颜色
                ds.setColor(context.getResources().getColor(R.color.blue));
//去除下划线
                ds.setUnderlineText(false);
            }
        };
// 要让点击事件有效必须设置MovementMethod
        spannableString.setSpan(clickableSpan, 42, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // End offsets are exclusive. The first span covers 42–48, the six characters of the first
        // 《…》 title, and this one covers 49–55, the second title.
        spannableString.setSpan(clickableSpan2, 49, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
// 设置TextView的movementMethod
        content.setText(spannableString);
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
