/*
 * Tells the user the closeness level needed to see another user's contact id and offers ways out
 * of the dialog. close and button only dismiss; add dismisses and then calls add() on the
 * listener. details holds a fixed notice in which a span of characters is a clickable link that
 * calls goAgreement(). mLevel changes content only when StringUtils.isEmpty rejects it; otherwise
 * content keeps the text it already has from the layout.
 */
package com.galdavex.jwly.ui.dialog.message;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.dialog.BaseDialog;
import com.galdavex.jwly.utils.StringUtils;

/**
 * 解锁微信
 */
public class UnlockWeChatDialog extends BaseDialog {
    
    private Context context;
    private LinearLayout close;
    private TextView content;
    private TextView details;
    private TextView button;
    private TextView add;
    private String mLevel;
    
    public UnlockWeChatDialog(Context context, String level) {
        super(context);
        this.context = context;
        this.mLevel = level;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unlock_wechat);
        close = findViewById(R.id.close);
        content = findViewById(R.id.content);
        details = findViewById(R.id.details);
        button = findViewById(R.id.button);
        add = findViewById(R.id.add);
        init();
    }
    
    private void init() {
        if (!StringUtils.isEmpty(mLevel)) {
            // Example: a level of "3" makes the message ask for LV3.
            content.setText("您与Ta的亲密度等级达到LV" + mLevel + "级才能查看对方微信号哦，文字聊天、通话、赠送礼物、都可以增加亲密度");
        }
        setTextView();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (tipListener != null) tipListener.add();
            }
        });
    }
    
    /**
     * 设置TextView的内容和颜色
     */
    private void setTextView() {
        // The span offsets below are fixed indexes into this exact string, so any change to the
        // wording has to move them too, or the link lands on the wrong characters.
        SpannableString spannableString = new SpannableString("微信信息由对方自主上传，平台不保证真实性。解锁后若对方未通过你的微信验证，是否添加为好友需由双方自行协商，相关事宜与平台无关，详细规则可查看解锁微信提醒");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Unlike add, this does not dismiss, so the dialog is still open when goAgreement
                // runs.
                if (tipListener != null) tipListener.goAgreement();
            }
            
            @Override
            public void updateDrawState(TextPaint ds) {
                // Called whenever the span is drawn; it colors the link blue and removes the
                // underline a ClickableSpan would otherwise get.
                ds.setColor(details.getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
            }
        }, 70, 76, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        details.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so
        // goAgreement would never be called.
        details.setMovementMethod(LinkMovementMethod.getInstance());
    }
    
    private ClickListener tipListener;
    
    public void setTipListener(ClickListener tipListener) {
        this.tipListener = tipListener;
    }
    
    public interface ClickListener {
        
        void add();
        
        void goAgreement();
    }
}
