/*
 * Tests the tree-hole tab of MainActivity for a male user. It covers the remaining counts,
 * receiving a bottle and replying in a conversation, replacing a shown bottle, and an empty sea.
 * It also covers used-up daily counts leading to the VIP center or a toast, the ad shown to
 * non-VIP users, and background videos. open() is the shared setup, and her() makes a woman who
 * has already thrown a bottle. Daily counters are written straight into server state, keyed by
 * user id, today and action, before open() so the tab reads them when it loads.
 */
package com.galdavex.jwly.ui.activity.treehole;

import android.content.Intent;
import android.widget.TextView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.bean.SystemInfoBean;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.activity.message.ConversationActivity;
import com.galdavex.jwly.ui.activity.mine.VipCenterActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.TipDialog;
import com.galdavex.jwly.ui.dialog.treehole.TreeReceiveDialog;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TreeHoleFragmentTest extends AppTest {
    BackendServer.Peer me;
    MainActivity main;

    /** Logs me (a man) in, opens the tree-hole tab and waits for its counts. */
    void open(boolean vip) {
        me = loginApp("13700000001");
        me.post("/api/users/updateUserInfo", "userNick", "阿明", "userGender", "男");
        if (vip) {
            synchronized (server.state()) {
                // Setting vipUntil one day ahead under the state lock makes the user a VIP, which
                // the tab shows as unlimited receives.
                server.state().user(me.userId).vipUntil = server.state().now() + 86400000L;
            }
        }
        main = start(MainActivity.class);
        main.findViewById(R.id.tree_hole).performClick();
        // jzqlNum having any text is taken as the sign that the counts have loaded.
        waitUntil("counts", () -> ((TextView) main.findViewById(R.id.jzqlNum)).length() > 0);
    }

    BackendServer.Peer her(String phone, String bottle) {
        BackendServer.Peer her = server.login(phone);
        // substring(9) keeps the last two digits, so "13700000002" gives the nickname 小美02 and
        // each woman gets a distinct name.
        her.post("/api/users/updateUserInfo", "userNick", "小美" + phone.substring(9), "userGender", "女");
        her.post("/api/driftBottle/send", "content", bottle, "imageUrl", "");
        return her;
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void backgroundVideosPlay() {
        open(false);
        // Finds the TreeHoleFragment among MainActivity's fragments and waits for its player to
        // hold video.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof TreeHoleFragment) waitUntil("tree-hole video", () -> hasVideo(f.getView()));
        ScenarioActivity couple = start(ScenarioActivity.class);
        waitUntil("couple video", () -> hasVideo(couple.getWindow().getDecorView()));
    }

    static boolean hasVideo(android.view.View v) {
        // True once the player's current tracks include a group of type C.TRACK_TYPE_VIDEO.
        return ((PlayerView) v.findViewById(R.id.playerView)).getPlayer().getCurrentTracks().containsType(C.TRACK_TYPE_VIDEO);
    }

    @Test
    public void showsTheCounts() {
        open(false);
        // A new non-VIP user has 3 left for receiving, sending and matching.
        assertEquals("剩余3次", text(R.id.receiveNum));
        assertEquals("剩余3次", text(R.id.sendNum));
        assertEquals("今日剩余3次", text(R.id.jzqlNum));
    }

    @Test
    public void receivesABottleAndReplies() {
        BackendServer.Peer her = her("13700000002", "今晚的月亮很美");
        open(true);
        assertEquals("VIP会员不限次数", text(R.id.receiveNum));
        main.findViewById(R.id.receive).performClick();
        waitUntil("bottle", () -> showing(TreeReceiveDialog.class) != null);
        TreeReceiveDialog dialog = showing(TreeReceiveDialog.class);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("今晚的月亮很美"));
        dialog.findViewById(R.id.sure).performClick();
        Intent chat = nextStarted(main);
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(her.userId, chat.getStringExtra("AppUserId"));
        // A chat started from a bottle carries source "tree", while ScenarioActivity's carries
        // "jzql".
        assertEquals("tree", chat.getStringExtra("source"));
        // The reply puts the bottle's text into the IM history between the two users, read through
        // her peer with the target written as user_ plus his id.
        waitUntil("the bottle in her chat", () -> her.imGet("/im/history?targetId=user_" + me.userId + "&before=-1&count=20").toString().contains("今晚的月亮很美"));
    }

    @Test
    public void anotherBottleReplacesTheShownOne() {
        her("13700000002", "第一个秘密");
        her("13700000003", "第二个秘密");
        open(true);
        main.findViewById(R.id.receive).performClick();
        waitUntil("bottle", () -> showing(TreeReceiveDialog.class) != null);
        TreeReceiveDialog dialog = showing(TreeReceiveDialog.class);
        String first = ((TextView) dialog.findViewById(R.id.content)).getText().toString();
        dialog.findViewById(R.id.refresh).performClick();
        // The text must change while the same dialog stays open, so refresh swaps the bottle in
        // place.
        waitUntil("next bottle", () -> !first.equals(((TextView) dialog.findViewById(R.id.content)).getText().toString()));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anEmptySeaIsTold() {
        open(true);
        main.findViewById(R.id.receive).performClick();
        waitToast("海里暂时没有秘密了，稍后再来吧");
    }

    @Test
    public void usedUpCountsOfferVip() {
        her("13700000002", "秘密");
        me = loginApp("13700000001");
        synchronized (server.state()) {
            // me logs in first so the key has its user id; a fetch counter of 3 for today uses up
            // receiving, so the tab shows 0 left and the tap offers VIP through a TipDialog.
            server.state().counters.put(me.userId + "|" + server.state().today() + "|fetch", 3);
        }
        open(false);
        assertEquals("剩余0次", text(R.id.receiveNum));
        main.findViewById(R.id.receive).performClick();
        TipDialog tip = showing(TipDialog.class);
        tip.findViewById(R.id.sure).performClick();
        assertEquals(VipCenterActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void nonVipWatchesAnAdFirst() {
        her("13700000002", "看完广告的秘密");
        open(false);
        // Ads are switched on after open(), so the counts load without them and only the taps meet
        // the ad path.
        MyApp.isNoRisk = true;
        MyApp.systemInfoBean = new Gson().fromJson(me.post("/ad/loadAdvertisementId").toString(), SystemInfoBean.class);
        main.findViewById(R.id.send).performClick();
        assertEquals(TreeSendActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.receive).performClick();
        // Receiving shows the bottle only after the ad, while send and matching still start their
        // screens straight after the tap.
        waitUntil("bottle after the ad", () -> showing(TreeReceiveDialog.class) != null);
        main.findViewById(R.id.jiazhuangqinglv).performClick();
        assertEquals(ScenarioActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void withoutAdsNonVipGoesStraightOn() {
        open(false);
        MyApp.isNoRisk = false;
        main.findViewById(R.id.send).performClick();
        assertEquals(TreeSendActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void noMatchesLeftIsTold() {
        me = loginApp("13700000001");
        synchronized (server.state()) {
            // A couple counter of 3 for today uses up matching, so the tap is refused with a
            // toast.
            server.state().counters.put(me.userId + "|" + server.state().today() + "|couple", 3);
        }
        open(false);
        main.findViewById(R.id.jiazhuangqinglv).performClick();
        waitToast("匹配次数不足");
    }

    @After
    public void noAds() {
        // Ad tests set these statics on MyApp, and they are reset here so later tests start
        // without ads.
        MyApp.isNoRisk = false;
        MyApp.systemInfoBean = null;
    }
}
