/*
 * Tests recharging from the coin dialog. A man with no coins tries a video call to a woman from
 * her profile, is refused with a toast and shown RechargeDialog. He picks the first of three coin
 * packages and pays by Alipay with status "9000", and both the dialog balance and his server coins
 * reach 60. PayTask's result and MainActivity.isYouyu are statics, so both are reset after the
 * test.
 */
package com.galdavex.jwly.ui.dialog.mine;

import android.Manifest;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.ui.activity.UserCenterActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RechargeDialogTest extends AppTest {

    @After
    public void unpaid() {
        PayTask.setResultStatusForTest(null);
        MainActivity.isYouyu = false;
    }

    @Test
    public void aManShortOfCoinsRechargesFromTheDialog() {
        BackendServer.Peer her = server.login("13900000052");
        her.post("/api/users/updateUserInfo", "userNick", "小美", "userGender", State.WOMAN, "userBirthday", "1998-01-01");
        BackendServer.Peer me = loginApp("13800000051");
        me.post("/api/users/updateUserInfo", "userNick", "阿明", "userGender", State.MAN, "userBirthday", "1995-01-01");
        // User info is loaded into MyApp.userInfoBean after the profile update, so the app holds
        // him as a man with a filled-in profile.
        MyApp.userInfoBean = new Gson().fromJson(me.post("/api/users/userInfo").toString(), UserInfoBean.class);
        // Camera and audio permissions are granted before the video button is tapped.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        UserCenterActivity a = start(UserCenterActivity.class, "userId", her.userId);
        a.findViewById(R.id.video).performClick();
        waitToast("无法拨打视频通话");
        RechargeDialog d = showing(RechargeDialog.class);
        waitUntil("balance", () -> ((TextView) d.findViewById(R.id.goldCoin)).getText().toString().equals("金币余额：0"));
        RecyclerView list = d.findViewById(R.id.recyclerView);
        waitUntil("pay dialog", () -> {
            // The first package is tapped only once the list holds its three packages and no pay
            // dialog shows, and this repeats until the dialog opens.
            if (showing(PaySelectDialog.class) == null && list.getChildCount() == 3) list.getChildAt(0).performClick();
            return showing(PaySelectDialog.class) != null;
        });
        PaySelectDialog pay = showing(PaySelectDialog.class);
        waitUntil("pay methods", () -> ((RecyclerView) pay.findViewById(R.id.recyclerView)).getChildCount() == 2);
        PayTask.setResultStatusForTest("9000");
        pay.findViewById(R.id.button).performClick();
        waitToast("支付成功");
        // The first package adds 60 coins to a balance of 0, so both the dialog and server state
        // read 60.
        waitUntil("new balance", () -> ((TextView) d.findViewById(R.id.goldCoin)).getText().toString().equals("金币余额：60"));
        synchronized (server.state()) {
            assertEquals(60, server.state().user(me.userId).coins);
        }
    }
}
