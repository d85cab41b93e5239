/*
 * Tests the screen that lists who viewed the logged-in user's profile. The open helper has a
 * second account view that profile twice and sets the logged-in user's gender. It then refreshes
 * MyApp.userInfoBean, starts the screen and waits for the visitor's row, so every test begins from
 * the same two-visit state. The tests check the visit count, the read marking, the row tap and the
 * gate that sends a man without VIP to the VIP centre.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.activity.UserCenterActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LookMineActivityTest extends AppTest {

    /**
     * me is the account the app runs as; her is the visitor, who is logged in only on the backend
     * and never drives the UI.
     */
    private BackendServer.Peer me, her;

    private LookMineActivity open(String myGender) {
        her = server.login("13900000022");
        her.post("/api/users/updateUserInfo", "userNick", "小美", "userGender", State.WOMAN);
        me = loginApp("13800000011");
        me.post("/api/users/updateUserInfo", "userNick", "阿强", "userGender", myGender);
        // Two views by the same visitor give one row with a count of 2, which the first test
        // expects.
        her.post("/api/users/findUserInfo", "userId", me.userId);
        her.post("/api/users/findUserInfo", "userId", me.userId);
        // The screen reads the profile from MyApp.userInfoBean, so it is reloaded after the gender
        // change and before start; otherwise the screen would see the old profile.
        MyApp.userInfoBean = new Gson().fromJson(me.post("/api/users/userInfo").toString(), UserInfoBean.class);
        LookMineActivity a = start(LookMineActivity.class);
        waitUntil("visitor", () -> texts(a.getWindow().getDecorView()).contains("小美"));
        return a;
    }

    @Test
    public void listsVisitorsAndMarksThemRead() {
        LookMineActivity a = open(State.WOMAN);
        assertTrue(texts(a.getWindow().getDecorView()).contains("2次"));
        // Opening the list must have marked both visits read on the backend, so the unread count
        // drops to 0.
        assertEquals("0", me.post("/api/users/viewers/unreadCount").get("data").getAsString());
        ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent next = nextStarted(a);
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        // The row tap passes the visitor's id as the userId extra.
        assertEquals(her.userId, next.getStringExtra("userId"));
    }

    @Test
    public void aManWithoutVipIsSentToTheVipCentre() {
        LookMineActivity a = open(State.MAN);
        // For a man with no VIP time the tip view is shown, and tapping it leads to
        // VipCenterActivity.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tip).getVisibility());
        a.findViewById(R.id.tip).performClick();
        assertEquals(VipCenterActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }
}
