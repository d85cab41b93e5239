/*
 * Lets the current user compose a love letter to another user, with a contact field, the letter
 * text and a price line. init takes the sender from the user stored in MyApp, the recipient from
 * the UserInfoBean and the starting text from the LoveLetterBean, and skips any of them that is
 * missing. Send requires both fields before it dismisses and passes the contact and text to the
 * listener. Change asks the listener for other text and keeps the dialog open, so the text can be
 * swapped in through setContent.
 */
package com.galdavex.jwly.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.LoveLetterBean;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.ToastUtil;

public class LoveLetterDialog2 extends BaseDialog {

    private Context context;

    private EditText phone;
    private TextView revicer;
    private EditText content;
    private TextView sender;
    private TextView price;
    private TextView send;
    private LinearLayout change;
    private ImageView headImg1;
    private ImageView headImg2;
    private LinearLayout close;
    private TipListener tipListener;
    /**
     * The recipient. When it is null, the recipient avatar and name keep whatever the layout
     * defines.
     */
    private UserInfoBean userInfoBean2;
    private LoveLetterBean loveLetterBean;

    public LoveLetterDialog2(@NonNull Context context, UserInfoBean userInfoBean2, LoveLetterBean loveLetterBean) {
        super(context);
        this.context = context;
        this.userInfoBean2 = userInfoBean2;
        this.loveLetterBean = loveLetterBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_love_letter);
        headImg1 = findViewById(R.id.headImg1);
        headImg2 = findViewById(R.id.headImg2);
        phone = findViewById(R.id.phone);
        revicer = findViewById(R.id.revicer);
        content = findViewById(R.id.content);
        sender = findViewById(R.id.sender);
        price = findViewById(R.id.price);
        send = findViewById(R.id.send);
        change = findViewById(R.id.change);
        close = findViewById(R.id.close);
        init();
    }

    /**
     * Works only after onCreate has assigned the content view; it swaps the letter text while the
     * dialog is showing.
     */
    public void setContent(String str) {
        content.setText(str);
    }

    private void init() {
        // Skipped entirely when no user info is loaded, so the sender side and the price line stay
        // as laid out.
        if (MyApp.getInstance().isUserInfo()) {
            // The price line is visible only when the stored gender equals the literal "男". The
            // cost text is set only once the price config has been loaded.
            if (MyApp.userInfoBean.getData().getUserGender().equals("男")) {
                price.setVisibility(View.VISIBLE);
                if (MyApp.configPriceBean != null) {
                    price.setText("消费金币：" + MyApp.configPriceBean.getData().getLovePrice());
                }
            } else {
                // INVISIBLE hides the price line but keeps its space, so the rest of the layout
                // does not shift.
                price.setVisibility(View.INVISIBLE);
            }
            ImageUtils.setImage(context, MyApp.userInfoBean.getData().getUserAvatar(), headImg1);
            sender.setText(MyApp.userInfoBean.getData().getUserNick() + "赠送");
        }
        if (userInfoBean2 != null) {
            ImageUtils.setImage(context, userInfoBean2.getData().getUserAvatar(), headImg2);
            revicer.setText("亲爱的" + userInfoBean2.getData().getUserNick());
        }
        if (loveLetterBean != null) {
            content.setText(loveLetterBean.getData().getLoveLetter());
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks stop at the first empty field and show a toast, and the dialog stays open
                // for correction.
                if (StringUtils.isEmpty(phone.getText().toString())) {
                    ToastUtil.showMessage("联系方式不能为空");
                    return;
                }
                if (StringUtils.isEmpty(content.getText().toString())) {
                    ToastUtil.showMessage("情书内容不能为空");
                    return;
                }
                // Dismissing before the callback is harmless, since the callback reads the text
                // fields afterwards and they keep their text.
                dismiss();
                if (tipListener != null) {
                    tipListener.sure(phone.getText().toString(), content.getText().toString());
                }
            }
        });

        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the dialog open, so the listener can supply new text through setContent.
                if (tipListener != null) {
                    tipListener.change();
                }
            }
        });

    }


    public interface TipListener {
        void sure(String phone, String content);

        void change();

        void close();
    }

    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }


}
