/*
 * Two-button tip dialog with a title, a message and optionally renamed buttons. Both buttons
 * dismiss and then notify TipListener. init fills the views and finally calls setTextView, which
 * replaces the content view's text with a fixed sentence whose two 《…》 titles open AboutActivity.
 * So after creation the mContent text set a moment earlier is no longer shown, and a later
 * setContent puts plain text back without the links.
 */
package com.galdavex.jwly.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.activity.mine.AboutActivity;

public class AgreementDialog2 extends BaseDialog {
    private Context context;
    private String mTitle;
    private String mContent;
    private String mSure;
    private String mClose;
    private TextView title, content;
    private Button sure, close;

    public interface TipListener {
        void sure();
        void close();
    }

    private TipListener tipListener;

    /**
     * This form leaves mSure and mClose null, so the buttons keep the labels from the layout.
     */
    public AgreementDialog2(Context context, String mTitle, String mContent) {
        super(context);
        this.context = context;
        this.mTitle = mTitle;
        this.mContent = mContent;
    }
    public AgreementDialog2(Context context, String mTitle, String mContent,String mSure,String mClose) {
        super(context);
        this.context = context;
        this.mTitle = mTitle;
        this.mContent = mContent;
        this.mSure = mSure;
        this.mClose = mClose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        sure = findViewById(R.id.sure);
        close = findViewById(R.id.close);
        init();
    }

    private void init() {
        title.setText(mTitle);
        content.setText(mContent);
        // Only null keeps the layout's label. An empty string still replaces it.
        if (mSure != null){
            sure.setText(mSure);
        }
        if (mClose != null){
            close.setText(mClose);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss first and then notify. With no listener set they only
                // dismiss.
                dismiss();
                if (tipListener != null) {
                    tipListener.close();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (tipListener != null) {
                    tipListener.sure();
                }
            }
        });
        setTextView();
    }

    /**
     * Must be called after onCreate, because the content view is null before that. The new text is
     * plain, so the link spans are lost.
     */
    public void setContent(String content){
        this.mContent = content;
        this.content.setText(mContent);
    }

    private void setTextView() {
        // The offsets below index into this string: 9–15 is the first 《…》 title and 16–22 the
        // second, which runs to the last character.
        String text = "登录注册 即可同意《用户协议》和《隐私协议》";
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
        spannableString.setSpan(clickableSpan, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The string is 22 characters long and end offsets are exclusive, so 22 is the largest
        // valid end. setSpan throws on any offset past the length.
        spannableString.setSpan(clickableSpan2, 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
// 设置TextView的movementMethod
        content.setText(spannableString);
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }
}
