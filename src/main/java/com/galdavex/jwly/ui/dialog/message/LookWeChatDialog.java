/*
 * Shows another user's contact id from a WechatBean and lets the viewer copy it or follow a tip
 * action. Views are bound in onCreate, so setData has to be called after the dialog has been
 * created, for example after show(); otherwise hint and copy are still null. setData stores the
 * bean, which the copy click later reads back, and chooses between a placeholder and the real
 * value.
 */
package com.galdavex.jwly.ui.dialog.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.WechatBean;
import com.galdavex.jwly.ui.dialog.BaseDialog;

/**
 * 查看微信
 */
public class LookWeChatDialog extends BaseDialog {
    
    private Context context;
    private TextView hint;
    private TextView wechat;
    private ImageView copy;
    private LinearLayout close;
    private TextView tip;
    
    public LookWeChatDialog(Context context) {
        super(context);
        this.context = context;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_look_wechat);
        close = findViewById(R.id.close);
        hint = findViewById(R.id.hint);
        wechat = findViewById(R.id.wechat);
        tip = findViewById(R.id.tip);
        copy = findViewById(R.id.copy);
        init();
    }
    
    private void init() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks matter: the listener may never be set, and the bean stays null until
                // setData runs.
                if (tipListener != null && wechatBean != null)
                    tipListener.copy(wechatBean.getData().getWeChat());
            }
        });
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before tip is called, so it is already closing when the
                // listener acts.
                dismiss();
                if (tipListener != null) tipListener.tip();
            }
        });
    }
    
    private ClickListener tipListener;
    private WechatBean wechatBean;
    
    public void setData(WechatBean data) {
        this.wechatBean = data;
        // data must not be null, and when data.getData() is present its review status must not be
        // null because equals is called on it. A missing inner object or a status of "0" shows the
        // "未填写" placeholder in blackaa and hides copy; any other status shows the id in black.
        if (data.getData() == null || data.getData().getReviewStatus().equals("0")) {
            hint.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the copy icon's space, so the layout does not shift
            // between the two states.
            copy.setVisibility(View.INVISIBLE);
            wechat.setText("未填写");
            wechat.setTextColor(context.getResources().getColor(R.color.blackaa));
        } else {
            hint.setVisibility(View.GONE);
            copy.setVisibility(View.VISIBLE);
            wechat.setText(data.getData().getWeChat());
            wechat.setTextColor(context.getResources().getColor(R.color.black));
        }
    }
    
    public void setTipListener(ClickListener tipListener) {
        this.tipListener = tipListener;
    }
    
    public interface ClickListener {
        
        void copy(String wechat);
        
        void tip();
    }
}
