/*
 * Tests the invite-friends screen. open() logs in, keeps the user's invite code and fills
 * MyApp.findConfigInitializationBean from the backend. It then starts the screen and waits for the
 * code line. Tests open the invitation dialog, the rules dialog, or the three tabs that list
 * invited friends, income records and income per day.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.bean.FindConfigInitializationBean;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.TipDialog;
import com.galdavex.jwly.ui.dialog.message.InvitationDialog;
import com.galdavex.jwly.ui.dialog.mine.RuleDialog;
import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InvitationFriendActivityTest extends AppTest {

    private BackendServer.Peer me;
    private String code;
    private InvitationFriendActivity a;

    private void open() {
        me = loginApp("13800000011");
        code = server.state().user(me.userId).inviteCode;
        MyApp.findConfigInitializationBean = new Gson().fromJson(me.post("/api/system/findConfigInitialization").toString(), FindConfigInitializationBean.class);
        a = start(InvitationFriendActivity.class);
        waitUntil("my code", () -> texts(a.getWindow().getDecorView()).contains("我的邀请码：" + code));
    }

    @Test
    public void showsMyCodeInTheInvitationDialog() {
        open();
        a.findViewById(R.id.invite).performClick();
        InvitationDialog dialog = showing(InvitationDialog.class);
        assertEquals("邀请码：" + code, ((TextView) dialog.findViewById(R.id.yaoqingma)).getText().toString());
        // The copy button belongs to the activity and is pressed while the invitation dialog is
        // still open.
        a.findViewById(R.id.copy).performClick();
        waitToast("复制成功");
    }

    @Test
    public void savingThePictureTellsTheUser() {
        open();
        a.findViewById(R.id.invite).performClick();
        showing(InvitationDialog.class).findViewById(R.id.baocun).performClick();
        waitToast("保存成功");
    }

    @Test
    public void showsTheRules() {
        open();
        a.findViewById(R.id.rule).performClick();
        RuleDialog dialog = showing(RuleDialog.class);
        // The rules dialog text comes from the config loaded into MyApp before the screen started.
        assertTrue(((TextView) dialog.findViewById(R.id.text)).getText().toString().contains("红包雨"));
    }

    @Test
    public void listsInvitedFriendsAndTheirIncome() {
        BackendServer.Peer friend = server.login("13900000022");
        friend.post("/api/users/updateUserInfo", "userNick", "小美", "userGender", "男");
        open();
        // The friend binds my code and buys package g2; paying the order gives me 30 points of
        // invite income.
        friend.post("/api/users/inviteCode", "inviteCode", code);
        String order = friend.post("/purchase/gold", "packageId", "g2", "paymentMethod", "ALIPAY").getAsJsonObject("data").get("orderNo").getAsString();
        server.state().payOrder(order);
        // The screen is closed and started again because the first instance loaded its data before
        // the friend's purchase.
        a.finish();
        a = start(InvitationFriendActivity.class);
        waitUntil("people and total", () -> texts(a.getWindow().getDecorView()).containsAll(java.util.List.of("已邀请1人", "累计收益：30积分")));
        waitUntil("invited friend", () -> texts(a.getWindow().getDecorView()).contains("小美"));
        ViewPager2 pager = a.findViewById(R.id.viewPager);
        pager.setCurrentItem(1, false);
        waitUntil("income detail", () -> texts(a.getWindow().getDecorView()).contains("+30"));
        pager.setCurrentItem(2, false);
        waitUntil("income per day", () -> texts(a.getWindow().getDecorView()).contains("点击查看明细"));
        // Only the resumed fragment is the visible per-day tab; its first row opens that day's
        // detail dialog.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.isResumed()) ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        waitUntil("day details", () -> showing(TipDialog.class) != null);
        // The detail dialog must list one income record of 30 points for that day.
        assertTrue(texts(showing(TipDialog.class).getWindow().getDecorView()).contains("邀请收益  +30\n共1笔，合计30积分"));
    }
}
