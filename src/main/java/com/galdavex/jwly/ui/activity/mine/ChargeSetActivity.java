/*
 * Edits the user's chat prices and call switches. presenter.systemPricesChat returns the allowed
 * prices; the callback builds one spinner per price type and preselects the user's current price
 * from the cached MyApp.userInfoBean, which also sets the two switches. Saving maps each spinner's
 * position back to its price and sends all three prices with both switch states through
 * updateUserAllInfo2. The updateUserAllInfo callback shows a toast and closes the page.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.ChatPricesListBean;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收费设置: message, voice-call and video-call prices picked from the allowed ones
 * (systemPricesChat) and whether voice and video calls are taken, saved with updateUserAllInfo2.
 */
public class ChargeSetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parallel to UNITS, spinners and prices: index 0 is messages, 1 voice and 2 video, so
     * "voicePrice" pairs with "金币/分钟".
     */
    private static final String[] TYPES = {"msgPrice", "voicePrice", "videoPrice"};
    private static final String[] UNITS = {"金币/条", "金币/分钟", "金币/分钟"};
    private Spinner[] spinners;
    /**
     * Empty until systemPricesChat returns, then exactly one list per type, in TYPES order;
     * onClick uses its size to tell whether the prices have loaded.
     */
    private List<List<Integer>> prices = new ArrayList<>();
    private Switch voiceSwitch, videoSwitch;
    private TextView button;

    @Override
    public int setLayout() {
        return R.layout.activity_charge_set;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        spinners = new Spinner[]{findViewById(R.id.msgPrice), findViewById(R.id.voicePrice), findViewById(R.id.videoPrice)};
        voiceSwitch = findViewById(R.id.voiceSwitch);
        videoSwitch = findViewById(R.id.videoSwitch);
        button = findViewById(R.id.button);
    }

    @Override
    public void initAttr() {
        setTitle("收费设置");
        if (MyApp.getInstance().isUserInfo()) {
            voiceSwitch.setChecked(MyApp.userInfoBean.getData().isVoice());
            videoSwitch.setChecked(MyApp.userInfoBean.getData().isVideo());
        }
        presenter.systemPricesChat();
    }

    @Override
    public void initAction() {
        button.setOnClickListener(this);
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button) {
            if (prices.size() < TYPES.length) {
                ToastUtil.showMessage("价格加载中，请稍后");
                return;
            }
            String[] values = new String[TYPES.length];
            for (int i = 0; i < TYPES.length; i++) {
                // A spinner whose type had no allowed prices reports AdapterView.INVALID_POSITION
                // (-1), and that blocks the save.
                if (spinners[i].getSelectedItemPosition() < 0) {
                    ToastUtil.showMessage("请选择价格");
                    return;
                }
                // Example: allowed voice prices [0, 10, 20] with position 2 selected send "20".
                values[i] = String.valueOf(prices.get(i).get(spinners[i].getSelectedItemPosition()));
            }
            DialogShow();
            presenter.updateUserAllInfo2(values[0], values[1], values[2], voiceSwitch.isChecked(), videoSwitch.isChecked());
        }
    }

    /**
     * The user's current price of that type, from the cached profile.
     */
    private int current(int type) {
        // -1 means no cached profile, so the later indexOf finds no match unless the server lists
        // -1 as a price.
        if (!MyApp.getInstance().isUserInfo()) return -1;
        UserInfoBean.DataBean data = MyApp.userInfoBean.getData();
        // Types other than 0 and 1 fall through to the video price.
        return type == 0 ? data.getMsgPrice() : type == 1 ? data.getVoicePrice() : data.getVideoPrice();
    }

    @Override
    public void systemPricesChat(ChatPricesListBean bean) {
        super.systemPricesChat(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                // Cleared first so a repeated reply rebuilds the lists instead of appending,
                // keeping prices.get(i) aligned with spinners[i].
                prices.clear();
                for (int i = 0; i < TYPES.length; i++) {
                    List<Integer> list = new ArrayList<>();
                    for (ChatPricesListBean.DataBean item : bean.getData()) {
                        // Prices from every entry of the same type are joined in the server's
                        // order; entries whose type is not in TYPES are ignored.
                        if (TYPES[i].equals(item.getType())) list.addAll(item.getPrices());
                    }
                    prices.add(list);
                    List<String> labels = new ArrayList<>();
                    for (Integer price : list) {
                        // Example: 0 shows as "免费", and 30 for voice shows as "30金币/分钟".
                        labels.add(price == 0 ? "免费" : price + UNITS[i]);
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(ChargeSetActivity.this, R.layout.item_txt, labels);
                    adapter.setDropDownViewResource(R.layout.item_city);
                    spinners[i].setAdapter(adapter);
                    // current(i) is boxed to an Integer, so indexOf compares by value. If there is
                    // no match, the spinner keeps its default first item.
                    int index = list.indexOf(current(i));
                    if (index >= 0) spinners[i].setSelection(index);
                }
            }
        });
    }

    @Override
    public void updateUserAllInfo(ResultBean bean, int position) {
        super.updateUserAllInfo(bean, position);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                ToastUtil.showMessage("保存成功");
                // The page closes only after a successful reply; the loading dialog is dismissed
                // before that.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
    }
}
