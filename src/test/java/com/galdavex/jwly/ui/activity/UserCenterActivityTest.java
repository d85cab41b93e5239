/*
 * Robolectric tests of UserCenterActivity, the profile page of another user. openHer() creates her
 * with one moment, creates and logs in a man, opens her page by "userId" extra and waits until her
 * name and moment are shown. Each test then follows, likes, greets or calls her and checks the
 * server state or the started intent. greetFromHomeList() opens her profile from a home-page list
 * inside MainActivity, greets her and resumes MainActivity to check that the list row shows the
 * greeting.
 */
package com.galdavex.jwly.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.ui.activity.home.HomeFragment;
import com.galdavex.jwly.ui.activity.home.HomeListFragment;
import com.galdavex.jwly.ui.activity.home.HomeListFragment2;
import com.galdavex.jwly.ui.activity.message.ConversationActivity;
import com.galdavex.jwly.ui.activity.message.VideoCallActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCenterActivityTest extends AppTest {
    private BackendServer.Peer me, her;

    private UserCenterActivity openHer() {
        her = user("13900000092", "小美", State.WOMAN);
        her.post("/api/moments/sendMoments", "content", "今天去海边");
        // Creates the man with a nickname and gender on the server first; loginApp then logs the
        // app in with the same number.
        user("13800000091", "阿明", State.MAN);
        me = loginApp("13800000091");
        UserCenterActivity page = start(UserCenterActivity.class, "userId", her.userId);
        waitUntil("her profile and moment", () -> texts(page.getWindow().getDecorView()).containsAll(java.util.List.of("小美", "今天去海边")));
        return page;
    }

    private static String text(UserCenterActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProfileAndMoments() {
        UserCenterActivity page = openHer();
        // The info line ends with her gender and her id.
        assertTrue(text(page, R.id.info).endsWith("女 · ID:" + her.userId));
        assertEquals("关注", text(page, R.id.follow));
        assertEquals("打招呼", text(page, R.id.chat));
    }

    @Test
    public void likesAndUnlikesAMoment() {
        UserCenterActivity page = openHer();
        RecyclerView moments = page.findViewById(R.id.recyclerView);
        // Her single moment is the first in the server's list.
        State.Moment moment = server.state().moments.get(0);
        moments.getChildAt(0).findViewById(R.id.like).performClick();
        waitUntil("liked", () -> moment.likes.contains(me.userId));
        ImageView zan = moments.getChildAt(0).findViewById(R.id.zan);
        // The icon is checked through the resource it was created from.
        waitUntil("like icon", () -> shadowOf(zan.getDrawable()).getCreatedFromResId() == R.drawable.ic_like_true);
        moments.getChildAt(0).findViewById(R.id.like).performClick();
        waitUntil("unliked", () -> !moment.likes.contains(me.userId));
    }

    @Test
    public void followsAndUnfollows() {
        UserCenterActivity page = openHer();
        page.findViewById(R.id.follow).performClick();
        waitUntil("followed", () -> "已关注".equals(text(page, R.id.follow)));
        assertTrue(server.state().user(me.userId).following.contains(her.userId));
        page.findViewById(R.id.follow).performClick();
        waitUntil("unfollowed", () -> "关注".equals(text(page, R.id.follow)));
        assertFalse(server.state().user(me.userId).following.contains(her.userId));
    }

    @Test
    public void greetsThenChats() {
        UserCenterActivity page = openHer();
        page.findViewById(R.id.chat).performClick();
        waitToast("搭讪成功");
        // After one greeting the button changes to private message, and a second click opens the
        // chat instead of greeting again.
        assertEquals("私信", text(page, R.id.chat));
        assertTrue(server.state().user(me.userId).greeted.contains(her.userId));
        page.findViewById(R.id.chat).performClick();
        Intent chat = nextStarted(page);
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("user_" + her.userId, chat.getStringExtra("userId"));
    }

    @Test
    public void videoCallsHer() {
        UserCenterActivity page = openHer();
        synchronized (server.state()) {
            // 500 coins and both permissions let the click start a call directly.
            server.state().user(me.userId).coins = 500;
        }
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        page.findViewById(R.id.video).performClick();
        Intent call = nextStarted(page);
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("user_" + her.userId, call.getStringExtra("userId"));
    }

    /** Opens her profile from the home page's list (pager tag "f0".."f3"), greets her and comes back. */
    private void greetFromHomeList(int item) {
        // She gets an avatar before the man logs in and the home lists load.
        user("13900000092", "小美", State.WOMAN).post("/api/users/updateUserInfo", "userAvatar", "/files/her.png");
        user("13800000091", "阿明", State.MAN);
        loginApp("13800000091");
        // A controller, rather than start(), lets the test pause and resume MainActivity around
        // the profile page.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Throws if MainActivity has not added a HomeFragment.
        Fragment home = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get();
        ((ViewPager2) home.getView().findViewById(R.id.viewPager)).setCurrentItem(item, false);
        idle();
        // ViewPager2's fragment adapter tags each page "f" plus its position, so this finds the
        // page just selected.
        RecyclerView list = home.getChildFragmentManager().findFragmentByTag("f" + item).getView().findViewById(R.id.recyclerView);
        waitUntil("her row", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The profile is built from the intent MainActivity started, so it carries the row's user
        // id.
        UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class, nextStarted(main)).setup().get();
        controller.pause();
        page.findViewById(R.id.chat).performClick();
        waitUntil("greeted", () -> "私信".equals(text(page, R.id.chat)));
        page.finish();
        // Resuming MainActivity after the profile closes is what must refresh the row's button.
        controller.resume();
        idle();
        assertEquals("私信", ((TextView) list.getChildAt(0).findViewById(R.id.buttonTv)).getText().toString());
    }

    @Test
    public void greetingFromAHomeRowShowsOnThatRowBack() {
        greetFromHomeList(0);
        // Once the row is updated, the list clears its change flag; item 0 is served by
        // HomeListFragment2.
        assertFalse(HomeListFragment2.isChange);
    }

    @Test
    public void greetingFromTheGridShowsOnThatCellBack() {
        greetFromHomeList(3);
        // Item 3, the grid, is served by HomeListFragment.
        assertFalse(HomeListFragment.isChange);
    }
}
