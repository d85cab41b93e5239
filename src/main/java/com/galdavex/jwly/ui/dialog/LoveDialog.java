/*
 * Shows a received love letter from a LoveLetterReviceBean: the phone, the text, both avatars and
 * the sender and recipient names. Once onCreate has found the views, init fills each one from the
 * bean's data. The close icon only dismisses the dialog.
 */
package com.galdavex.jwly.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.LoveLetterReviceBean;
import com.galdavex.jwly.utils.ImageUtils;

public class LoveDialog extends BaseDialog {

    private Context context;

    private TextView phone;
    private TextView revicer;
    private TextView content;
    private TextView sender;
    private ImageView headImg1;
    private ImageView headImg2;
    private ImageView close;
    private TipListener tipListener;
    /**
     * Must be non-null and hold data by onCreate, because init reads it without checks.
     */
    private LoveLetterReviceBean loveLetterReviceBean;

    public LoveDialog(@NonNull Context context, LoveLetterReviceBean loveLetterReviceBean) {
        super(context);
        this.context = context;
        this.loveLetterReviceBean = loveLetterReviceBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_love);
        headImg1 = findViewById(R.id.headImg1);
        headImg2 = findViewById(R.id.headImg2);
        phone = findViewById(R.id.phone);
        revicer = findViewById(R.id.revicer);
        content = findViewById(R.id.content);
        sender = findViewById(R.id.sender);
        close = findViewById(R.id.close);
        init();
    }

    /**
     * Works only after onCreate has assigned the content view, and it replaces the text that init
     * took from the bean.
     */
    public void setContent(String str) {
        content.setText(str);
    }

    private void init() {
        phone.setText(loveLetterReviceBean.getData().getPhone());
        content.setText(loveLetterReviceBean.getData().getTxt());

        // headImg2 shows the sender's avatar and headImg1 the recipient's.
        ImageUtils.setImage(context,loveLetterReviceBean.getData().getSendAvatar(),headImg2);
        ImageUtils.setImage(context,loveLetterReviceBean.getData().getRecipientAvatar(),headImg1);
        // The sender's name gets a fixed suffix, and the recipient's name follows a fixed greeting
        // prefix.
        sender.setText(loveLetterReviceBean.getData().getSendName() + "赠送");
        revicer.setText("亲爱的" + loveLetterReviceBean.getData().getRecipientName());

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public interface TipListener {
        void close();
    }

    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }


}
