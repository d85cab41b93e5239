/*
 * Shows one day's revenue and call statistics. initAttr requests today's figures through
 * presenter.girlData. Picking a date in SelectDateDialog requests that day and resets every field
 * to a zero placeholder. The girlData callback fills the revenue fields, formats the durations
 * with TimeUtils and writes the counts. The total is the BigDecimal sum of the six revenue values.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.GirlDataBean;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.dialog.mine.SelectDateDialog;
import com.galdavex.jwly.utils.TimeUtils;

import java.math.BigDecimal;

public class TodayDataActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout selectDate;

    @Override
    public int setLayout() {
        return R.layout.activity_today_data;
    }

    @Override
    public void initVar() {

    }

    private TextView time, video, voice, txt, gift, invitation, other, onlineTime;
    private TextView videoTime, voiceTime, videoNum, voiceNum, hitNum, totle;

    @Override
    public void initView() {
        selectDate = findViewById(R.id.selectDate);
        time = findViewById(R.id.time);
        video = findViewById(R.id.video);
        voice = findViewById(R.id.voice);
        txt = findViewById(R.id.txt);
        gift = findViewById(R.id.gift);
        invitation = findViewById(R.id.invitation);
        other = findViewById(R.id.other);
        onlineTime = findViewById(R.id.onlineTime);
        videoTime = findViewById(R.id.videoTime);
        voiceTime = findViewById(R.id.voiceTime);
        videoNum = findViewById(R.id.videoNum);
        voiceNum = findViewById(R.id.voiceNum);
        hitNum = findViewById(R.id.hitNum);
        totle = findViewById(R.id.totle);

    }

    @Override
    public void initAttr() {
        String todayDate = TimeUtils.getTodayDate();
        time.setText(todayDate);
        // The first load uses today's date, which is also written to the time label so the shown
        // date matches the data.
        presenter.girlData(todayDate);
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void initAction() {
        selectDate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.selectDate) {
            SelectDateDialog selectDateDialog
                    = new SelectDateDialog(this, true);
            selectDateDialog.setSelectListener(new SelectDateDialog.SelectListener() {
                @Override
                public void select(String date) {
                    Log.e("请求", date);
                    time.setText(date);
                    // The fields are zeroed right after the request so figures from the previously
                    // shown date are not left up while the new ones load.
                    presenter.girlData(date);

                    video.setText("0.0积分");
                    voice.setText("0.0积分");
                    txt.setText("0.0积分");
                    gift.setText("0.0积分");
                    invitation.setText("0.0积分");
                    other.setText("0.0积分");
                    onlineTime.setText("0分钟");
                    videoTime.setText("0分钟");
                    voiceTime.setText("0分钟");
                    videoNum.setText("0人");
                    voiceNum.setText("0人");
                    hitNum.setText("0次");
                    totle.setText("0.0积分");
                }
            });
            selectDateDialog.show();
        }
    }


    @Override
    public void girlData(GirlDataBean bean) {
        super.girlData(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                video.setText(bean.getData().getVideoRevenue() + "积分");//视频通话收益
                voice.setText(bean.getData().getVoiceRevenue() + "积分");//语音通话收益
                txt.setText(bean.getData().getTxtRevenue() + "积分");//文字消息收益
                gift.setText(bean.getData().getGiftRevenue() + "积分");//礼物通话收益
                invitation.setText(bean.getData().getInvitationRevenue() + "积分");//邀请好友奖励
                other.setText(bean.getData().getOtherIncome() + "积分");//其它收益
                // Online time goes to formatTime2 as it arrives, but video and voice durations are
                // in seconds and are multiplied by 1000L before formatTime; for example, 90
                // becomes 90000. The L makes the multiplication run in long arithmetic.
                onlineTime.setText(TimeUtils.formatTime2(bean.getData().getOnlineDuration()));//在线时长
                videoTime.setText(TimeUtils.formatTime(bean.getData().getVideoDuration() * 1000L));//视频总时长(单位:秒)
                voiceTime.setText(TimeUtils.formatTime(bean.getData().getVoiceDuration() * 1000L));//语音总时长(单位:秒)
                videoNum.setText(bean.getData().getVideoNumber() + "人");//视频通话总人数
                voiceNum.setText(bean.getData().getVoiceNumber() + "人");//语音通话总人数
                hitNum.setText(bean.getData().getHitOnNumber() + "次");//接单总次数
                // The six revenues are added with BigDecimal.add, whose result scale is the larger
                // of the operands' scales; for example, 1.5 plus 2.25 gives 3.75.
                BigDecimal decimal1 = new BigDecimal(bean.getData().getVideoRevenue());//视频收益
                BigDecimal decimal2 = new BigDecimal(bean.getData().getVoiceRevenue());//语音收益
                BigDecimal decimal3 = new BigDecimal(bean.getData().getTxtRevenue());//文字收益
                BigDecimal decimal4 = new BigDecimal(bean.getData().getGiftRevenue());//礼物收益
                BigDecimal decimal5 = new BigDecimal(bean.getData().getInvitationRevenue());//邀请收益
                BigDecimal decimal6 = new BigDecimal(bean.getData().getOtherIncome());//其他收益
                totle.setText(decimal1.add(decimal2)
                        .add(decimal3)
                        .add(decimal4)
                        .add(decimal5)
                        .add(decimal6)
                        .toString() + "积分");//总收益
            }
        });
    }
}
