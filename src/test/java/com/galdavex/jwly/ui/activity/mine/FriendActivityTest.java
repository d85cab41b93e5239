/*
 * Tests the friends, follows and fans tabs of FriendActivity. user() logs in extra users with
 * nicknames. Follow relations are made through the API, and MyApp.userInfoBean is filled from the
 * backend before the screen starts. The "page" extra chooses the first tab. Tabs are switched on
 * the ViewPager2 without animation, and the test waits for the expected nickname on each one.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.ui.activity.UserCenterActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class FriendActivityTest extends AppTest {

    /**
     * Sets a nickname so the tests can find the user's row by its text.
     */
    private BackendServer.Peer user(String phone, String nick) {
        BackendServer.Peer p = server.login(phone);
        p.post("/api/users/updateUserInfo", "userNick", nick, "userGender", "女");
        return p;
    }

    @Test
    public void listsFriendsFollowsAndFans() {
        BackendServer.Peer me = loginApp("13800000011");
        BackendServer.Peer both = user("13900000001", "互关"), followed = user("13900000002", "我关注的"), fan = user("13900000003", "粉丝甲");
        me.post("/api/users/follow", "followedId", both.userId);
        both.post("/api/users/follow", "followedId", me.userId);
        me.post("/api/users/follow", "followedId", followed.userId);
        fan.post("/api/users/follow", "followedId", me.userId);
        MyApp.userInfoBean = new Gson().fromJson(me.post("/api/users/userInfo").toString(), UserInfoBean.class);
        FriendActivity a = start(FriendActivity.class, "page", "0");
        waitUntil("friends", () -> texts(a.getWindow().getDecorView()).contains("互关"));
        // A one-way fan must not appear in the friends tab.
        assertFalse(texts(a.getWindow().getDecorView()).contains("粉丝甲"));
        ViewPager2 pager = a.findViewById(R.id.viewPager);
        pager.setCurrentItem(1, false);
        waitUntil("follows", () -> texts(a.getWindow().getDecorView()).contains("我关注的"));
        pager.setCurrentItem(2, false);
        waitUntil("fans", () -> texts(a.getWindow().getDecorView()).contains("粉丝甲"));
    }

    @Test
    public void theFansTabOpensFirstAndARowOpensTheUser() {
        BackendServer.Peer me = loginApp("13800000011");
        BackendServer.Peer fan = user("13900000003", "粉丝甲");
        fan.post("/api/users/follow", "followedId", me.userId);
        MyApp.userInfoBean = new Gson().fromJson(me.post("/api/users/userInfo").toString(), UserInfoBean.class);
        // The "page" extra "2" must open the fans tab directly, which the current-item check
        // confirms.
        FriendActivity a = start(FriendActivity.class, "page", "2");
        waitUntil("fans", () -> texts(a.getWindow().getDecorView()).contains("粉丝甲"));
        assertEquals(2, ((ViewPager2) a.findViewById(R.id.viewPager)).getCurrentItem());
        // ViewPager2 keeps several tab fragments alive; only the resumed one is the visible tab,
        // so only its first row is clicked.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.isResumed()) ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent next = nextStarted(a);
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(fan.userId, next.getStringExtra("userId"));
    }
}
