/*
 * Tests the mine tab of MainActivity: profile header, coins, fans and VIP, daily sign-in behind a
 * reward ad, unread dots for visitors and customer service, and the screen each entry opens.
 * openMine writes a nickname, gender and birthday on the backend, starts MainActivity and taps the
 * mine tab. It then waits until the nickname shows, which proves the profile has loaded before any
 * check. MyApp.isNoRisk and MyApp.systemInfoBean are static and enable the ad path, so adsOff
 * resets them after each test; otherwise one test's ad setup would leak into the next.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.bean.SystemInfoBean;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.TaskSginDialog;
import com.galdavex.jwly.ui.dialog.TipDialog;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MineFragmentTest extends AppTest {

    private BackendServer.Peer me;

    private MainActivity openMine(String nick) {
        // Reuses the account a test has already logged in and prepared, and logs in only when no
        // test has done so.
        if (me == null) me = loginApp("13800000011");
        me.post("/api/users/updateUserInfo", "userNick", nick, "userGender", State.WOMAN, "userBirthday", "1995-05-05");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.mine).performClick();
        waitUntil("my name", () -> texts(main.getWindow().getDecorView()).contains(nick));
        return main;
    }

    /**
     * Reads the current text of a TextView in the main activity by id.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Runs after every test because static fields outlive the activity and the test.
     */
    @After
    public void adsOff() {
        MyApp.isNoRisk = false;
        MyApp.systemInfoBean = null;
    }

    @Test
    public void showsProfileCoinsVipAndLevels() {
        BackendServer.Peer fan = server.login("13900000022");
        me = loginApp("13800000011");
        // The server state is shared with the server thread, so direct edits hold its lock.
        synchronized (server.state()) {
            State.User u = server.state().user(me.userId);
            u.coins = 88;
            u.wealth = 150;
            u.charm = 1500;
            // VIP time is set ten days past the server clock, so the VIP label is visible and the
            // expiry text ends with the expiry suffix.
            u.vipUntil = server.state().now() + 86400000L * 10;
        }
        // One follow from a second account makes the fans count read 1.
        fan.post("/api/users/follow", "followedId", me.userId);
        MainActivity main = openMine("阿强");
        // With wealth 150 and charm 1500, the header is expected to read wealth Lv2 and charm Lv3
        // after the user id.
        waitUntil("levels", () -> text(main, R.id.userId).equals("ID：" + me.userId + "  财富Lv2  魅力Lv3"));
        waitUntil("coins", () -> text(main, R.id.mCoin).equals("88"));
        waitUntil("fans", () -> text(main, R.id.fans).equals("1"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.vipLabel).getVisibility());
        assertTrue(text(main, R.id.vipTime).endsWith("到期"));
    }

    @Test
    public void signsInAfterTheRewardAd() {
        me = loginApp("13800000011");
        // Both flags must be set before the tab opens: isNoRisk true plus ad ids loaded from the
        // backend enable the reward ad that sign-in depends on.
        MyApp.isNoRisk = true;
        MyApp.systemInfoBean = new Gson().fromJson(me.post("/ad/loadAdvertisementId").toString(), SystemInfoBean.class);
        MainActivity main = openMine("阿强");
        // The sign-in reminder dialog appears by itself when the tab opens; its first button runs
        // the ad and then the sign-in.
        waitUntil("sign-in reminder", () -> showing(TaskSginDialog.class) != null);
        showing(TaskSginDialog.class).findViewById(R.id.button1).performClick();
        waitToast("签到成功");
        waitUntil("signed", () -> text(main, R.id.sginBt).equals("已签到"));
        assertEquals("已连续签到1天", text(main, R.id.signDay));
        assertEquals(View.VISIBLE, main.findViewById(R.id.finsh1).getVisibility());
        // Exactly one sign record is stored on the server.
        assertEquals(1, server.state().count(me.userId, "sign"));
        // A second tap on the same day only shows the already-signed toast.
        main.findViewById(R.id.sginBt).performClick();
        waitToast("今日已签到");
    }

    @Test
    public void signInWithoutAdsIsRefused() {
        // No ad setup is done here, so the sign-in tap is refused and the server records no sign.
        MainActivity main = openMine("阿强");
        main.findViewById(R.id.sginBt).performClick();
        waitToast("暂无广告可用");
        assertEquals(0, server.state().count(me.userId, "sign"));
    }

    @Test
    public void showsUnreadVisitorsAndCustomerMessages() {
        me = loginApp("13800000011");
        // A second account views the user once, so the visitor dot should show 1.
        server.login("13900000022").post("/api/users/findUserInfo", "userId", me.userId);
        MainActivity main = openMine("阿强");
        waitUntil("visitor dot", () -> main.findViewById(R.id.lookMineDot).getVisibility() == View.VISIBLE);
        // Calling the customer service endpoint creates messages for the user, and
        // setReceiveMessage is called on the MineFragment found in the fragment manager so the tab
        // shows them.
        me.post("/api/system/user/customerService");
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) ((MineFragment) f).setReceiveMessage();
        waitUntil("customer dot", () -> main.findViewById(R.id.cutomerDot).getVisibility() == View.VISIBLE);
        // Three unread customer messages are expected after that call.
        assertEquals("3", text(main, R.id.cutomerDot));
        assertEquals("1", text(main, R.id.lookMineDot));
        main.findViewById(R.id.lookMine).performClick();
        // The visitor dot is hidden as INVISIBLE, not GONE, as soon as the entry is tapped, before
        // the next screen runs.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.lookMineDot).getVisibility());
        assertEquals(LookMineActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void entriesOpenTheirScreens() {
        MainActivity main = openMine("阿强");
        // Each pair holds an entry view id and the activity it must start; fans, follow and friend
        // all open FriendActivity.
        Object[][] entries = {{R.id.editInfo, EditorialMaterialActivity.class}, {R.id.certification, CertificationActivity.class},
                {R.id.charge_set, ChargeSetActivity.class}, {R.id.hello_set, HelloSetActivity.class}, {R.id.customer, CustomerActivity.class},
                {R.id.fansBt, FriendActivity.class}, {R.id.followBt, FriendActivity.class}, {R.id.friendBt, FriendActivity.class},
                {R.id.lookMine, LookMineActivity.class}, {R.id.mCommentary, MyUserCenterActivity.class}, {R.id.income, MineIncomeActivity.class},
                {R.id.invitation, InvitationFriendActivity.class}, {R.id.recharge, RechargeActivity.class}, {R.id.open_vip, VipCenterActivity.class},
                {R.id.task, TaskActivity.class}, {R.id.set, SetActivity.class}};
        // Each click is followed by nextStarted, which takes that click's intent, so every entry
        // is checked against its own intent.
        for (Object[] e : entries) {
            main.findViewById((Integer) e[0]).performClick();
            Intent next = nextStarted(main);
            assertEquals(((Class<?>) e[1]).getName(), next.getComponent().getClassName());
            // The customer entry passes userId "user_0", and the fans entry passes page "2".
            if (e[0].equals(R.id.customer)) assertEquals("user_0", next.getStringExtra("userId"));
            if (e[0].equals(R.id.fansBt)) assertEquals("2", next.getStringExtra("page"));
        }
        // The beauty entry shows a TipDialog instead of starting an activity.
        main.findViewById(R.id.beauty_set).performClick();
        assertNotNull(showing(TipDialog.class));
    }
}
