/*
 * Exercises the home tab inside MainActivity against the backend. It covers the banner, the
 * newbie-task notice, the greeting card, the gift wall and its pushed update, and the four list
 * tabs sharing one ViewPager2. It also covers paging through the SmartRefreshLayout, batch
 * greeting, claiming a newbie reward, and the cards and match entries that start other screens.
 * openHome() creates the male user "阿明", logs in as him, and stores him in me and the activity in
 * main. Tests seed other users before calling it, so the first load already sees them.
 */
package com.galdavex.jwly.ui.activity.home;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.activity.mine.TaskActivity;
import com.galdavex.jwly.ui.dialog.TaskDialog;
import com.galdavex.jwly.ui.dialog.mine.TaskRewardDialog;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTest {
    /**
     * The logged-in user set by openHome(). Server checks read his greeted list and coins through
     * it.
     */
    private BackendServer.Peer me;
    private MainActivity main;

    private HomeFragment openHome() {
        me = user("13800000071", "阿明", State.MAN);
        loginApp("13800000071");
        main = start(MainActivity.class);
        // The home fragment is found by type among the activity's fragments; get() throws if there
        // is none.
        return (HomeFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get();
    }

    private static String text(HomeFragment home, int id) {
        return ((TextView) home.getView().findViewById(id)).getText().toString();
    }

    private static void gift(BackendServer.Peer from, BackendServer.Peer to, String giftId) {
        // A gift is an IM message of object type GT:GiftMsg whose JSON content names the gift id;
        // the target gets the "user_" prefix.
        from.im("/im/send", "targetId", "user_" + to.userId, "objectName", "GT:GiftMsg", "content", "{\"giftId\":\"" + giftId + "\"}");
    }

    @Test
    public void showsBannerNewbieTasksGreetingAndTheGiftWallThatPushesUpdate() {
        BackendServer.Peer her = user("13900000072", "小美", State.WOMAN), him = user("13900000073", "阿强", State.MAN);
        synchronized (server.state()) {
            // He is given coins before the first gift is sent, and the change is made under the
            // state lock.
            server.state().user(him.userId).coins = 1000;
        }
        gift(him, her, "1");
        HomeFragment home = openHome();
        ViewPager2 banner = home.getView().findViewById(R.id.banner);
        waitUntil("home data", () -> banner.getVisibility() == View.VISIBLE && "玫瑰".equals(text(home, R.id.giftName1))
                && "你好呀，很高兴认识你".equals(text(home, R.id.holleContent)));
        // Exactly one banner item is loaded.
        assertEquals(1, banner.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.notification).getVisibility());
        // name11 and name12 show the gift's sender and receiver, joined here with a space for one
        // comparison.
        assertEquals("阿强 小美", text(home, R.id.name11) + " " + text(home, R.id.name12));

        gift(him, her, "2");   // the "giftWall" push
        // The newer gift takes the first wall slot, and the earlier one moves to the second.
        waitUntil("pushed gift", () -> "爱心".equals(text(home, R.id.giftName1)) && "玫瑰".equals(text(home, R.id.giftName2)));
    }

    @Test
    public void listTabsSwitchThePagerWhichTakesTheListHeight() {
        user("13900000072", "小美", State.WOMAN);
        HomeFragment home = openHome();
        ViewPager2 pager = home.getView().findViewById(R.id.viewPager);
        waitUntil("recommended list", () -> texts(pager).contains("小美"));
        // tabLayout holds four tabs, while tabLayout2 is the one that switches the pager.
        assertEquals(4, ((TabLayout) home.getView().findViewById(R.id.tabLayout)).getTabCount());
        TabLayout tabs2 = home.getView().findViewById(R.id.tabLayout2);
        tabs2.getTabAt(1).select();
        idle();
        assertEquals(1, pager.getCurrentItem());
        waitUntil("newcomer list", () -> texts(pager).contains("小美"));
        // ViewPager2's FragmentStateAdapter tags page fragments "f" plus the item id, so "f1" is
        // the page at position 1.
        View page = home.getChildFragmentManager().findFragmentByTag("f1").getView();
        // The pager's height is set explicitly to the shown page's measured height, not left at
        // wrap or match.
        assertTrue(pager.getLayoutParams().height > 0 && pager.getLayoutParams().height == page.getMeasuredHeight());
    }

    /** On list tab tab of home, loads the second page; its one new row is told to the list as an insert after the 20 shown. */
    private RecyclerView loadSecondPage(HomeFragment home, int tab) {
        ((TabLayout) home.getView().findViewById(R.id.tabLayout2)).getTabAt(tab).select();
        idle();
        RecyclerView list = home.getChildFragmentManager().findFragmentByTag("f" + tab).getView().findViewById(R.id.recyclerView);
        // A page holds 20 rows, so 21 seeded users leave exactly one for the second page.
        waitUntil("first page", () -> list.getAdapter().getItemCount() == 20);
        // Slot 0 holds the insert start and slot 1 the count. The -1 start shows that no insert
        // was seen.
        int[] inserted = {-1, 0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });
        ((SmartRefreshLayout) home.getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        // Advancing the looper by one second lets the load-more started by autoLoadMore run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil("second page", () -> list.getAdapter().getItemCount() == 21);
        // "20 1" means one row was reported inserted at position 20, after the 20 shown, not as a
        // full data change.
        assertEquals("20 1", inserted[0] + " " + inserted[1]);
        return list;
    }

    @Test
    public void pullToRefreshReloadsAndLoadMoreAppends() {
        // Creates 21 users numbered 13900000110 to 13900000130, one more than a page.
        for (int i = 0; i < 21; i++) {
            user("139000001" + (10 + i), "女孩" + i, State.WOMAN);
        }
        HomeFragment home = openHome();
        RecyclerView list = loadSecondPage(home, 0);

        BackendServer.Peer star = user("13900000099", "新星", State.WOMAN);
        synchronized (server.state()) {
            // She is created after the first load with a charm of 500, and the refreshed first
            // page must include her.
            server.state().user(star.userId).charm = 500;
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the load-more footer closes
        ((SmartRefreshLayout) home.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Refresh replaces the 21 loaded rows with a fresh first page of 20.
        waitUntil("refreshed first page", () -> list.getAdapter().getItemCount() == 20 && texts(list).contains("新星"));
    }

    @Test
    public void looksGridLoadsMoreCells() {
        for (int i = 0; i < 21; i++) {
            // Each user gets an avatar, since HomeListFragmentTest notes that the looks grid lists
            // only users with a photo.
            user("139000001" + (10 + i), "女孩" + i, State.WOMAN).post("/api/users/updateUserInfo", "userAvatar", "/files/a.png");
        }
        // Tab 3 is the looks grid; loadSecondPage checks its paging the same way as the list.
        loadSecondPage(openHome(), 3);
    }

    @Test
    public void batchGreetingGreetsEveryListedUser() {
        BackendServer.Peer a = user("13900000072", "小美", State.WOMAN), b = user("13900000074", "小芳", State.WOMAN);
        HomeFragment home = openHome();
        waitUntil("greeting", () -> "一键打招呼".equals(text(home, R.id.holleText)));
        home.getView().findViewById(R.id.holleText).performClick();
        // The label changes right after the tap, before the server's toast arrives.
        assertEquals("已打招呼", text(home, R.id.holleText));
        waitToast("搭讪成功");
        // One tap greets both listed women, and the check repeats until my greeted list holds both
        // ids.
        waitUntil("both greeted", () -> server.state().user(me.userId).greeted.containsAll(java.util.List.of(a.userId, b.userId)));
    }

    @Test
    public void newbieTaskRewardIsClaimedFromTheTaskDialog() {
        user("13800000071", "阿明", State.MAN).post("/api/users/updateUserAllInfo", "userSignature", "爱旅行");   // completes "完善个人资料"
        HomeFragment home = openHome();
        waitUntil("newbie banner", () -> home.getView().findViewById(R.id.notification).getVisibility() == View.VISIBLE);
        home.getView().findViewById(R.id.notification1).performClick();
        waitUntil("task dialog", () -> showing(TaskDialog.class) != null);
        RecyclerView rows = showing(TaskDialog.class).findViewById(R.id.recyclerView);
        idle();
        TextView claim = rows.getChildAt(0).findViewById(R.id.button);   // 完善个人资料, the first newbie task
        assertEquals("领取", claim.getText().toString());
        claim.performClick();
        waitUntil("reward dialog", () -> showing(TaskRewardDialog.class) != null);
        assertTrue(texts(showing(TaskRewardDialog.class).getWindow().getDecorView()).contains("金币+20"));
        // The claim adds the 20 coins shown in the reward dialog to my balance on the server.
        assertEquals(20, server.state().user(me.userId).coins);
    }

    @Test
    public void taskCardsAndMatchEntriesOpenTheirScreens() {
        HomeFragment home = openHome();
        // The tap sits inside the condition so it repeats until a start is recorded.
        // peekNextStartedActivity does not consume it, so nextStarted below still returns it.
        waitUntil("the card of 每日签到 (jump 2) answers", () -> {
            home.getView().findViewById(R.id.cardView1).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        assertEquals(TaskActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        home.getView().findViewById(R.id.video_arrangement).performClick();
        android.content.Intent match = nextStarted(main);
        assertEquals(ArrangementActivity.class.getName(), match.getComponent().getClassName());
        // The video entry passes type "1" and the voice entry "0" to the same match screen.
        assertEquals("1", match.getStringExtra("type"));
        home.getView().findViewById(R.id.voice_arrangement).performClick();
        assertEquals("0", nextStarted(main).getStringExtra("type"));
    }
}
