/*
 * Robolectric tests of CommentaryFragment, the moments tab inside MainActivity. users() creates a
 * woman on the server only and a man logged into the app. open() starts MainActivity, switches to
 * the moments tab and waits for a given number of rows. The fields tab and list are set by open()
 * and read by every later step. Tests post moments through the server, then check rows, feed
 * filters, paging, likes, the likes dot, media opening and the chat button.
 */
package com.galdavex.jwly.ui.activity.commentary;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.activity.UserCenterActivity;
import com.galdavex.jwly.ui.activity.message.ConversationActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentaryFragmentTest extends AppTest {
    BackendServer.Peer me, her;
    MainActivity main;
    View tab;
    RecyclerView list;

    /** Her (a woman) and me (a man, logged in to the app). */
    void users() {
        // Genders are set with the raw strings the server stores, not the State constants.
        her = server.login("13400000002");
        her.post("/api/users/updateUserInfo", "userNick", "小美", "userGender", "女");
        me = loginApp("13400000001");
        me.post("/api/users/updateUserInfo", "userNick", "阿明", "userGender", "男");
    }

    /** Opens the moments tab and waits for that many rows. */
    void open(int rows) {
        // Every test calls users() first, so the app is logged in when the activity starts.
        main = start(MainActivity.class);
        main.findViewById(R.id.commentary).performClick();
        idle();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentaryFragment) {
                // If more than one CommentaryFragment is added, the last in the manager's list is
                // used.
                tab = f.getView();
            }
        }
        list = tab.findViewById(R.id.recyclerView);
        // Waits on the adapter's count, not on child views, since rows are bound only while on
        // screen.
        waitUntil(rows + " rows", () -> list.getAdapter().getItemCount() == rows);
        idle();
    }

    View row(int i) {
        // Scrolls first because findViewHolderForAdapterPosition returns null for positions with
        // no bound holder.
        list.scrollToPosition(i);
        idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    String moment(BackendServer.Peer who, String content, Object media) {
        // mediaDTOList carries each item's URL and type, where "1" is used for pictures and "2"
        // for videos; the moment's id is returned.
        return who.post("/api/moments/sendMoments", "content", content, "mediaDTOList", media).get("data").getAsString();
    }

    @Test
    public void recentFeedShowsMomentsAndOpensAPicture() {
        users();
        moment(her, "今天天气真好", List.of(Map.of("mediaUrl", "/files/sky.png", "mediaType", "1")));
        open(1);
        assertTrue(texts(row(0)).containsAll(List.of("小美", "今天天气真好")));
        RecyclerView pictures = row(0).findViewById(R.id.recyclerView);
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent image = nextStarted(main);
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        // Relative media paths are resolved against the server's base URL.
        assertEquals(server.url() + "/files/sky.png", image.getStringExtra("uri"));
    }

    @Test
    public void followedAndHistoryFeeds() {
        users();
        BackendServer.Peer other = server.login("13400000003");
        other.post("/api/users/updateUserInfo", "userNick", "小丽", "userGender", "女");
        moment(her, "她的动态", List.of());
        moment(other, "别人的动态", List.of());
        moment(me, "我的动态", List.of());
        me.post("/api/users/follow", "followedId", her.userId);
        // All three moments show in the recent feed; followed then keeps only hers and history
        // only mine.
        open(3);
        tab.findViewById(R.id.followed).performClick();
        waitUntil("followed feed", () -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(0)).contains("她的动态"));
        tab.findViewById(R.id.history).performClick();
        waitUntil("history feed", () -> texts(row(0)).contains("我的动态"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void historyOffersNoChatWithMyself() {
        users();
        moment(me, "我的动态", List.of());
        open(1);
        tab.findViewById(R.id.history).performClick();
        // In history every row is mine, so its chat button is hidden.
        waitUntil("history without the chat button", () -> row(0).findViewById(R.id.button).getVisibility() == View.GONE);
    }

    @Test
    public void pullToRefreshAndLoadMore() {
        users();
        for (int i = 0; i < 12; i++) {
            moment(her, "动态" + i, List.of());
        }
        // The first page holds 10 of the 12 moments; loading more brings the count to 12.
        open(10);
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        waitUntil("page 2", () -> list.getAdapter().getItemCount() == 12);
        moment(her, "最新的动态", List.of());
        // The clock is moved on before the refresh and again after it, so the refresh runs and
        // settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A refresh goes back to a single page of 10 with the newest moment first.
        waitUntil("refreshed", () -> list.getAdapter().getItemCount() == 10 && texts(row(0)).contains("最新的动态"));
    }

    @Test
    public void likeAndUnlike() {
        users();
        moment(her, "点个赞吧", List.of());
        open(1);
        row(0).findViewById(R.id.like).performClick();
        waitUntil("liked", () -> "1".equals(((TextView) row(0).findViewById(R.id.zanNum)).getText().toString()));
        // The server's like list must match the count shown on the row.
        assertTrue(server.state().moments.get(0).likes.contains(me.userId));
        row(0).findViewById(R.id.like).performClick();
        waitUntil("unliked", () -> "0".equals(((TextView) row(0).findViewById(R.id.zanNum)).getText().toString()));
        assertTrue(server.state().moments.get(0).likes.isEmpty());
    }

    @Test
    public void aLikeLeavesThePlayingVideoAlone() {
        users();
        moment(her, "看视频", List.of(Map.of("mediaUrl", "/files/clip.mp4", "mediaType", "2")));
        open(1);
        com.google.android.exoplayer2.ui.PlayerView video = row(0).findViewById(R.id.playerView);
        // The player bound to the row before the like must still be bound after it, so the like
        // does not rebuild the video.
        Object player = video.getPlayer();
        assertTrue(player != null);
        row(0).findViewById(R.id.like).performClick();
        waitUntil("liked", () -> "1".equals(((TextView) row(0).findViewById(R.id.zanNum)).getText().toString()));
        assertTrue(player == video.getPlayer());
    }

    @Test
    public void aRowShowsNothingOfThePostItShowedBefore() {
        users();
        // Her moment has a birthday and a picture; the other user's later moment has neither.
        her.post("/api/users/updateUserInfo", "userBirthday", "1998-08-08");
        moment(her, "看图", List.of(Map.of("mediaUrl", "/files/a.png", "mediaType", "1")));
        open(1);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.recyclerView).getVisibility());
        BackendServer.Peer other = server.login("13400000003");   // no birthday
        other.post("/api/users/updateUserInfo", "userNick", "小芳", "userGender", "女");
        moment(other, "只有文字", List.of());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil("refreshed", () -> list.getAdapter().getItemCount() == 2 && texts(row(0)).contains("只有文字"));
        // After the refresh, row 0 shows the text-only post and must hide the picture grid and
        // clear the year left from her post.
        assertEquals(View.GONE, row(0).findViewById(R.id.recyclerView).getVisibility());
        assertEquals("", ((TextView) row(0).findViewById(R.id.year)).getText().toString());
    }

    @Test
    public void aLikeOnMyMomentShowsTheDot() {
        users();
        String id = moment(me, "我的动态", List.of());
        open(1);
        TextView dot = tab.findViewById(R.id.dot);
        assertEquals(View.GONE, dot.getVisibility());
        her.post("/api/moments/like", "momentId", id);
        waitUntil("likes dot", () -> dot.getVisibility() == View.VISIBLE && "1".equals(dot.getText().toString()));
        // The main activity's moments-tab dot shows the same count as the dot inside the tab.
        assertEquals("1", main.commentary_dot.getText().toString());
        tab.findViewById(R.id.likes).performClick();
        assertEquals(MessageDetailsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void opensTheUserAndTheVideo() {
        users();
        moment(her, "看视频", List.of(Map.of("mediaUrl", "/files/clip.mp4", "mediaType", "2")));
        open(1);
        // A click on the row opens the author's profile, while the video's controller opens the
        // video player with the full URL.
        row(0).performClick();
        Intent user = nextStarted(main);
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(her.userId, user.getStringExtra("userId"));
        row(0).findViewById(R.id.controller).performClick();
        Intent video = nextStarted(main);
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(server.url() + "/files/clip.mp4", video.getStringExtra("uri"));
    }

    @Test
    public void topButtonShowsWhenScrolledAndGoesBackUp() {
        users();
        for (int i = 0; i < 10; i++) {
            moment(her, "动态" + i, List.of());
        }
        open(10);
        View top = tab.findViewById(R.id.topBt);
        assertEquals(View.GONE, top.getVisibility());
        // Ten rows are enough to scroll the top button into view; clicking it scrolls back and
        // hides it again.
        list.scrollToPosition(9);
        idle();
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        idle();
        assertEquals(View.GONE, top.getVisibility());
    }

    @Test
    public void comingBackFromTheTreeHoleReloadsTheFeed() {
        users();
        moment(her, "看视频", List.of(Map.of("mediaUrl", "/files/clip.mp4", "mediaType", "2")));
        open(1);
        moment(her, "新动态", List.of());
        main.findViewById(R.id.tree_hole).performClick();
        idle();
        // The tree-hole tab hides the moments tab; returning must reload the feed so the moment
        // posted meanwhile comes first.
        assertEquals(View.GONE, tab.getVisibility());
        main.findViewById(R.id.commentary).performClick();
        waitUntil("reloaded", () -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(0)).contains("新动态"));
    }

    @Test
    public void chatButtonOpensTheChatUnlessBlocked() {
        users();
        moment(her, "来聊天", List.of());
        open(1);
        row(0).findViewById(R.id.button).performClick();
        Intent chat = nextStarted(main);
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("user_" + her.userId, chat.getStringExtra("userId"));
        // Once she blocks him, the same button shows a blocked toast instead of opening the chat.
        her.post("/api/users/block", "userId", me.userId);
        row(0).findViewById(R.id.button).performClick();
        waitToast("对方已将你拉黑");
    }
}
