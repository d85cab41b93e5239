/*
 * Shows a call picker whose locked or unlocked state is decided by the caller through isVideo and
 * isVoice; the dialog only shows that state and gates the clicks on it. onCreate binds the views
 * and then runs init, which fills the texts, totals the video cards and wires the three clicks.
 * Tapping an unlocked option dismisses and then calls the matching ClickListener method, while a
 * locked option only toasts and stays open. The listener field is read at click time, so
 * setClickListener may be called after show.
 */
package com.galdavex.jwly.ui.dialog.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.BackpackListBean;
import com.galdavex.jwly.bean.ConfigPriceBean;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.ui.dialog.BaseDialog;
import com.galdavex.jwly.utils.ToastUtil;

/**
 * Call choice: video or voice, each with the peer's price per minute. A call type the intimacy does
 * not unlock yet is shown locked and only toasts; the video cards in the backpack are counted.
 */
public class CallDialog extends BaseDialog {
    private Context context;
    private LinearLayout video;
    private LinearLayout voice;
    private TextView videoPrice;
    private TextView voicePrice;
    private TextView intimacy;
    private TextView card;
    private TextView close;
    /**
     * Only displayed, as the score with a ℃ suffix. It does not decide what is unlocked; isVideo
     * and isVoice do.
     */
    private int privilege;
    private UserInfoBean userInfoBean;
    /**
     * Each flag drives two things: the price text of its card and whether a tap on that card goes
     * through.
     */
    private boolean isVideo;
    private boolean isVoice;
    private BackpackListBean backpackListBean;

    /**
     * Prices are read later from userInfoBean's data, so that bean must carry data by the time the
     * dialog is created.
     */
    public CallDialog(Context context, int privilege, UserInfoBean userInfoBean, ConfigPriceBean configPriceBean,
                      boolean isVideo, boolean isVoice, BackpackListBean backpackListBean) {
        super(context);
        this.context = context;
        this.privilege = privilege;
        this.userInfoBean = userInfoBean;
        this.isVideo = isVideo;
        this.isVoice = isVoice;
        this.backpackListBean = backpackListBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call);
        video = findViewById(R.id.video);
        voice = findViewById(R.id.voice);
        videoPrice = findViewById(R.id.videoPrice);
        voicePrice = findViewById(R.id.voicePrice);
        intimacy = findViewById(R.id.intimacy);
        card = findViewById(R.id.card);
        close = findViewById(R.id.close);
        // init writes to every view bound above, so it has to run after all the findViewById
        // calls.
        init();
    }

    private void init() {
        intimacy.setText("当前亲密度：" + privilege + "℃");
        // A locked type shows the not-unlocked text instead of its price, so a locked price never
        // appears.
        videoPrice.setText(isVideo ? userInfoBean.getData().getVideoPrice() + "金币/分钟" : "亲密度不足，未解锁");
        voicePrice.setText(isVoice ? userInfoBean.getData().getVoicePrice() + "金币/分钟" : "亲密度不足，未解锁");
        // Sums quantities, not entries. For example, items titled "视频卡" ×2, "视频卡礼包" ×1 and "玫瑰" ×5
        // give 3, because any title containing the substring counts. A null backpack or null data
        // leaves 0.
        int cards = 0;
        if (backpackListBean != null && backpackListBean.getData() != null) {
            for (int i = 0; i < backpackListBean.getData().size(); i++) {
                BackpackListBean.BackpackBean bean = backpackListBean.getData().get(i);
                // Items with a null title are skipped, so contains is never called on null.
                if (bean.getTitle() != null && bean.getTitle().contains("视频卡"))
                    cards += bean.getQuantity();
            }
        }
        // A total of 0 hides the label completely rather than showing "×0".
        if (cards > 0) {
            card.setVisibility(View.VISIBLE);
            card.setText("背包视频卡×" + cards);
        } else {
            card.setVisibility(View.GONE);
        }
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isVideo) {
                    ToastUtil.showMessage("亲密度不足，暂未解锁视频通话");
                    return;
                }
                // Dismissing before the callback means any dialog the listener opens appears after
                // this one has closed.
                dismiss();
                if (clickListener != null) clickListener.video();
            }
        });
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isVoice) {
                    ToastUtil.showMessage("亲密度不足，暂未解锁语音通话");
                    return;
                }
                dismiss();
                if (clickListener != null) clickListener.voice();
            }
        });
        // Closing gives the caller no callback; it only dismisses.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * When this is null, tapping an unlocked option just closes the dialog.
     */
    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void video();

        void voice();
    }
}
