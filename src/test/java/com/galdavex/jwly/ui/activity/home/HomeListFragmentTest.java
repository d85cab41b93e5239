/*
 * Tests the rows of the home list pages. openList(tab) seeds her with an avatar and me, logs in as
 * me and opens MainActivity. It then selects the list tab and returns that page's RecyclerView
 * once her row shows. button() reads the label of the first row's buttonTv, while clicks go to its
 * R.id.button view. Tab 0 rows open her profile and tab 1 greets. Tab 3 is the photo grid, and on
 * tab 2 a tap places a video call or offers a recharge.
 */
package com.galdavex.jwly.ui.activity.home;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.activity.UserCenterActivity;
import com.galdavex.jwly.ui.activity.message.ConversationActivity;
import com.galdavex.jwly.ui.activity.message.VideoCallActivity;
import com.galdavex.jwly.ui.dialog.mine.RechargeDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeListFragmentTest extends AppTest {
    /**
     * Both peers are set in openList(); her is the only seeded row, so child 0 is always hers.
     */
    private BackendServer.Peer me, her;
    private MainActivity main;

    /** The home tab's list on the given list tab, once it shows her row. */
    private RecyclerView openList(int tab) {
        her = user("13900000082", "小美", State.WOMAN);
        her.post("/api/users/updateUserInfo", "userAvatar", "/files/a.png");   // the looks grid lists users with a photo
        me = user("13800000081", "阿明", State.MAN);
        loginApp("13800000081");
        main = start(MainActivity.class);
        Fragment home = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get();
        ((TabLayout) home.getView().findViewById(R.id.tabLayout2)).getTabAt(tab).select();
        idle();
        // The page fragment is looked up by ViewPager2's "f" plus position tag, the same way as in
        // HomeFragmentTest.
        RecyclerView list = home.getChildFragmentManager().findFragmentByTag("f" + tab).getView().findViewById(R.id.recyclerView);
        waitUntil("her row", () -> list.getChildCount() > 0 && texts(list).contains("小美"));
        return list;
    }

    private static TextView button(RecyclerView list) {
        // The label lives in buttonTv, which is separate from the clickable R.id.button in the
        // same row.
        return list.getChildAt(0).findViewById(R.id.buttonTv);
    }

    @Test
    public void rowOpensTheProfile() {
        RecyclerView list = openList(0);
        list.getChildAt(0).performClick();
        Intent next = nextStarted(main);
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        // The three extras are joined for one check: her id, position "0" and friend "false".
        assertEquals(her.userId + " 0 false", next.getStringExtra("userId") + " " + next.getStringExtra("position") + " " + next.getStringExtra("friend"));
    }

    @Test
    public void greetingANonFriendMakesTheRowAFriendWhoseButtonOpensTheChat() {
        RecyclerView list = openList(1);
        assertEquals("搭讪", button(list).getText().toString());
        list.getChildAt(0).findViewById(R.id.button).performClick();
        // Half a second on the main looper lets the greeting request run before the toast is
        // awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitToast("搭讪成功");
        // After greeting, the same row's label switches to "私信", and its button then opens the
        // chat.
        waitUntil("friend row", () -> "私信".equals(button(list).getText().toString()));
        assertTrue(server.state().user(me.userId).greeted.contains(her.userId));

        list.getChildAt(0).findViewById(R.id.button).performClick();
        Intent chat = nextStarted(main);
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat gets her id with the "user_" prefix in "userId" and plain in "AppUserId".
        assertEquals("user_" + her.userId, chat.getStringExtra("userId"));
        assertEquals(her.userId, chat.getStringExtra("AppUserId"));
    }

    @Test
    public void looksGridCellOpensTheProfileAndItsButtonGreets() {
        RecyclerView grid = openList(3);
        grid.getChildAt(0).performClick();
        assertEquals(UserCenterActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        grid.getChildAt(0).findViewById(R.id.button).performClick();
        waitUntil("friend cell", () -> "私信".equals(button(grid).getText().toString()));
        assertTrue(server.state().user(me.userId).greeted.contains(her.userId));
    }

    @Test
    public void videoListCallsOrOffersTheRechargeWhenRefused() {
        her = user("13900000082", "小美", State.WOMAN);
        // She is created and connected before openList. openList then calls user() again with the
        // same number and reassigns her.
        her.connect();   // she is online
        waitUntil("her online", () -> server.state().online(server.state().user(her.userId)));
        RecyclerView list = openList(2);
        assertEquals("拨打", button(list).getText().toString());
        // Recording and camera permissions are granted before the call button is tapped.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        list.getChildAt(0).findViewById(R.id.button).performClick();
        // With no coins the call is refused with a toast, and a RechargeDialog is shown.
        waitToast("无法拨打视频通话");   // no coins
        assertNotNull(showing(RechargeDialog.class));

        synchronized (server.state()) {
            // Setting 500 coins under the state lock lets the second tap start the call screen
            // with her prefixed id.
            server.state().user(me.userId).coins = 500;
        }
        list.getChildAt(0).findViewById(R.id.button).performClick();
        Intent call = nextStarted(main);
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("user_" + her.userId, call.getStringExtra("userId"));
    }
}
