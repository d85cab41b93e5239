/*
 * Robolectric tests that drive MainActivity against the in-process BackendServer. Each test logs a
 * user in, optionally caches that user's info in MyApp, starts the activity and waits until both
 * the app and the server see the IM and push link. It then clicks views, moves the main looper's
 * clock to fire timed popups, and checks dialogs, toasts, started intents or the server's State.
 * The server's state is changed only while holding its lock. Static flags on MainActivity are set
 * before start() because the activity reads and clears them while it is created.
 */
package com.galdavex.jwly.ui.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.bean.UserInfoBean;
import com.google.gson.Gson;
import com.galdavex.jwly.ui.activity.home.HomeFragment;
import com.galdavex.jwly.ui.activity.message.MessageFragment;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.activity.message.VideoCallActivity;
import com.galdavex.jwly.ui.activity.mine.RechargeActivity2;
import com.galdavex.jwly.ui.activity.mine.VipCenterActivity;
import com.galdavex.jwly.ui.dialog.CouponDialog;
import com.galdavex.jwly.ui.dialog.HitOnDialog;
import com.galdavex.jwly.ui.dialog.PlayVideoDialog;
import com.galdavex.jwly.ui.dialog.RedRainDialog;
import com.galdavex.jwly.ui.dialog.mine.ClaimCoupondDialog;
import com.galdavex.jwly.ui.dialog.HomeVIPDialog;
import com.galdavex.jwly.ui.dialog.LinghongbaoDialog;
import com.galdavex.jwly.ui.dialog.RecommendGirlDialog;
import com.galdavex.jwly.ui.dialog.UpdataDialog;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {
    /**
     * The peer that open() logs in; tests read me.userId to look up this user in the server state.
     */
    private BackendServer.Peer me;

    /**
     * Defaults to the cached path, so MainActivity starts with MyApp.userInfoBean already filled.
     */
    private MainActivity open(String gender) {
        return open(gender, true);
    }

    /** cached: the user info is kept from the login, as the app keeps it (else MainActivity asks for it). */
    private MainActivity open(String gender, boolean cached) {
        // The same phone number in every test, so the server state is expected to be fresh per
        // test for the assertions on orders and coupons to hold.
        me = loginApp("13800000061");
        me.post("/api/users/updateUserInfo", "userNick", "阿明", "userGender", gender, "userBirthday", "1995-05-05");
        if (cached) {
            // The app bean is built from the server's own userInfo reply, so its fields match what
            // MainActivity would load itself.
            MyApp.userInfoBean = new Gson().fromJson(me.post("/api/users/userInfo").toString(), UserInfoBean.class);
        }
        MainActivity main = start(MainActivity.class);
        // Waits for both the app-side flag and the server's online mark, so pushes and IM sent
        // later by the server reach a connected client.
        waitUntil("IM and push connected", () -> MyApp.isSocket && server.state().online(server.state().user(me.userId)));
        return main;
    }

    /**
     * Writes the balance directly under the state lock; for example coins(me, 500) makes the
     * video-call checks pass, while the default of 0 triggers the recharge path.
     */
    private void coins(BackendServer.Peer p, int coins) {
        synchronized (server.state()) {
            server.state().user(p.userId).coins = coins;
        }
    }

    /**
     * Throws ClassCastException if the id names a non-TextView and NullPointerException if it is
     * not in the layout.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Tabs are switched by hiding fragments, so the first non-hidden one in the manager's list is
     * the visible tab; returns null when every fragment is hidden or none is added.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchHighlightReopenAndBackTwiceExits() {
        MainActivity main = open(State.MAN);
        assertTrue(shown(main) instanceof HomeFragment);
        main.findViewById(R.id.message).performClick();
        idle();
        assertTrue(shown(main) instanceof MessageFragment);
        // The highlight colour comes from resources, so the check follows the colour file: the
        // selected tab's label has it and the home label must not.
        int on = main.getResources().getColor(R.color.colorff50);
        assertEquals(on, ((TextView) main.findViewById(R.id.message_txt)).getCurrentTextColor());
        assertFalse(on == ((TextView) main.findViewById(R.id.home_txt)).getCurrentTextColor());

        // A second MainActivity opens on the message tab too, so the chosen tab outlives the first
        // instance.
        MainActivity again = start(MainActivity.class);
        assertTrue(shown(again) instanceof MessageFragment);

        // The first back press only shows the exit hint and must not finish; the second, with no
        // clock advance between, finishes the new instance and the older one.
        again.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitToast("再按一次退出程序");
        assertFalse(again.isFinishing());
        again.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing() && main.isFinishing());
    }

    @Test
    public void opensWithCachesImServicePushAndUnreadDots() {
        BackendServer.Peer her = user("13900000062", "小美", State.WOMAN);
        // Uncached, so the test can see MainActivity fetch the user info and its other startup
        // data itself.
        MainActivity main = open(State.MAN, false);
        waitUntil("caches", () -> MyApp.giftListBean != null && MyApp.configPriceBean != null
                && MyApp.intimacyListBean != null && MyApp.findConfigInitializationBean != null);
        // A non-empty set of bound connections shows the activity bound its service.
        assertFalse(shadowOf(app()).getBoundServiceConnections().isEmpty());
        // The server keys IM sockets by the "user_"-prefixed id and push sockets by the bare id.
        assertTrue(server.state().imSockets.containsKey("user_" + me.userId) && server.state().pushSockets.containsKey(me.userId));

        // sendMoments returns the new moment's id in "data", which her like then targets.
        String moment = me.post("/api/moments/sendMoments", "content", "今天天气不错").get("data").getAsString();
        her.post("/api/moments/like", "momentId", moment);
        TextView likes = main.findViewById(R.id.commentary_dot);
        // One like from her should raise the moments-tab dot to exactly "1".
        waitUntil("likes dot", () -> likes.getVisibility() == View.VISIBLE && "1".equals(likes.getText().toString()));

        // Her profile lookup counts as one visit for the mine dot, and her text as one unread
        // message for the message dot.
        her.post("/api/users/findUserInfo", "userId", me.userId);
        her.text(me.userId, "你好");
        main.findViewById(R.id.mine).performClick();
        TextView visitors = main.findViewById(R.id.mine_dot), messages = main.findViewById(R.id.message_dot);
        waitUntil("visitors and message dots", () -> visitors.getVisibility() == View.VISIBLE && "1".equals(visitors.getText().toString())
                && messages.getVisibility() == View.VISIBLE && "1".equals(messages.getText().toString()));
    }

    @Test
    public void firstChargeFloatPaysThroughAlipayWhichAnswersUnpaidThenDragsAndCloses() throws Exception {
        MainActivity main = open(State.MAN);
        View goVip = main.findViewById(R.id.goVip);
        // With no charge yet, the float offers the first-charge label.
        waitUntil("first-charge float", () -> goVip.getVisibility() == View.VISIBLE && "首充福利".equals(text(main, R.id.goVipTxt)));
        goVip.performClick();
        waitUntil("VIP dialog", () -> showing(HomeVIPDialog.class) != null);
        HomeVIPDialog dialog = showing(HomeVIPDialog.class);
        idle();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("充值1元"));
        dialog.findViewById(R.id.button).performClick();
        // The pay button creates a server order; waiting for it ensures the request was sent
        // before the payment reply is checked.
        waitUntil("order", () -> !server.state().orders.isEmpty());
        Thread.sleep(300);   // the Alipay thread answers
        idle();
        State.Order order = server.state().orders.values().iterator().next();
        // "f1" is the package the first-charge page buys; the order stays unpaid and no coins are
        // credited, because the payment did not succeed.
        assertTrue("f1".equals(order.packageId) && !order.paid && server.state().user(me.userId).coins == 0);
        assertFalse("支付成功".equals(toast()));
        androidx.viewpager2.widget.ViewPager2 pages = dialog.findViewById(R.id.viewPager);   // the closed dialog's pages stop turning
        int page = pages.getCurrentItem();
        // Three seconds of looper time would turn an auto-scrolling pager at least once, so an
        // unchanged item shows its timer was stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(page, pages.getCurrentItem());

        float x = goVip.getX();   // a drag moves the float and opens nothing; the cross closes it
        // Down at x=30 then a move to x=0 is a 30-pixel drag left, so the view's x should drop by
        // 30, within half a pixel.
        goVip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 30, 0));
        goVip.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 30, 0));
        goVip.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, 30, 0));
        idle();
        assertEquals(x - 30, goVip.getX(), 0.5);
        // A drag is not treated as a click, so no VIP dialog opens.
        assertNull(showing(HomeVIPDialog.class));
        main.findViewById(R.id.closeVip).performClick();
        // Checked without idle(): the close button hides the float synchronously.
        assertEquals(View.GONE, goVip.getVisibility());
    }

    @Test
    public void afterTheFirstChargeTheFloatOffersVipToNonMembers() {
        // Logs in by hand rather than through open(), so a charge can be paid before MainActivity
        // reads the user's state.
        me = loginApp("13800000061");
        me.post("/api/users/updateUserInfo", "userNick", "阿明", "userGender", State.MAN);
        me.post("/purchase/gold", "packageId", "g1", "paymentMethod", "ALIPAY");
        // Marks the only order paid on the server, which counts as the user's first charge.
        server.state().payOrder(server.state().orders.keySet().iterator().next());
        MainActivity main = start(MainActivity.class);
        waitUntil("VIP float", () -> "VIP福利".equals(text(main, R.id.goVipTxt)));
        main.findViewById(R.id.goVip).performClick();
        waitUntil("VIP dialog", () -> showing(HomeVIPDialog.class) != null);
        idle();
        HomeVIPDialog dialog = showing(HomeVIPDialog.class);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("38元"));   // the member package, no first-charge page
        dialog.findViewById(R.id.button).performClick();
        // The member button leads to the VIP centre, not to an in-dialog payment.
        assertEquals(VipCenterActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void womenGetTheRedEnvelopeFloatThatCopiesTheServiceWechatAndANewerVersionPromptsTheUpdate() {
        synchronized (server.state()) {
            // Raises the server's version number under the lock before start, so the startup
            // version check finds a newer build and shows the update dialog.
            server.state().config.getAsJsonObject("configVersion").addProperty("versionNumber", 2309);
        }
        MainActivity main = open(State.WOMAN);
        waitUntil("update dialog", () -> showing(UpdataDialog.class) != null);
        waitUntil("red-envelope dialog", () -> showing(LinghongbaoDialog.class) != null);
        // Women get the red-envelope float and no VIP float.
        assertEquals(View.VISIBLE, main.findViewById(R.id.linghongbao).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.goVip).getVisibility());
        showing(LinghongbaoDialog.class).findViewById(R.id.sure).performClick();
        waitToast("客服微信号已复制");
        // The clipboard must hold exactly this account string after the confirm button.
        assertEquals("kefu_0001", app().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void afterAVideoCallTheRecommendedGirlsOfferACall() {
        BackendServer.Peer her = user("13900000062", "小美", State.WOMAN);
        MainActivity.isRecommendGirl = true;   // as VideoCallActivity sets it when a call ends
        MainActivity main = open(State.MAN);
        waitUntil("recommendation", () -> showing(RecommendGirlDialog.class) != null);
        // MainActivity clears the flag once it shows the dialog, so the recommendation appears
        // once per call.
        assertFalse(MainActivity.isRecommendGirl);
        // Granting both permissions first means the row click reaches the coin check instead of a
        // permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        RecyclerView list = showing(RecommendGirlDialog.class).findViewById(R.id.recyclerView);
        assertTrue(texts(list).contains("小美"));
        list.getChildAt(0).performClick();
        // With the default zero coins the call is refused and the recharge dialog is raised;
        // showRechargeDialog() returns that dialog.
        waitToast("无法拨打视频通话");   // no coins: the man is offered the recharge dialog
        assertTrue(main.showRechargeDialog().isShowing());
        coins(me, 500);
        list.getChildAt(0).performClick();
        // With 500 coins the same click starts the call, passing her "user_"-prefixed id.
        assertEquals("user_" + her.userId, nextStarted(main).getStringExtra("userId"));
    }

    @Test
    public void dailyHitOnGreetsTheChosenUsers() {
        BackendServer.Peer her = user("13900000062", "小美", State.WOMAN);
        open(State.MAN);
        // Advances the clock five seconds so the delayed hit-on dialog can appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil("hit-on dialog", () -> showing(HitOnDialog.class) != null);
        showing(HitOnDialog.class).findViewById(R.id.sure).performClick();
        // The server records the greeting against the chosen woman; the dialog closes after
        // sending.
        waitUntil("greeted", () -> server.state().user(me.userId).greeted.contains(her.userId));
        assertNull(showing(HitOnDialog.class));
    }

    @Test
    public void randomVideoPopupOpensTheProfileShowsTheNextAndCalls() {
        BackendServer.Peer her = user("13900000062", "小美", State.WOMAN);
        synchronized (server.state()) {
            // Gives her a video file so she has something to show in the random video popup.
            server.state().user(her.userId).video = "/files/v.mp4";
        }
        MainActivity main = open(State.MAN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));   // the app's random-video timer
        waitUntil("random video", () -> showing(PlayVideoDialog.class) != null);
        PlayVideoDialog dialog = showing(PlayVideoDialog.class);
        TextView name = dialog.findViewById(R.id.name);
        assertEquals("小美", name.getText().toString());

        dialog.findViewById(R.id.usercenter).performClick();
        Intent profile = nextStarted(main);
        assertEquals(UserCenterActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(her.userId, profile.getStringExtra("userId"));

        // Her new nickname tells the refreshed popup apart from the first one.
        her.post("/api/users/updateUserInfo", "userNick", "小美美");
        dialog.findViewById(R.id.refresh).performClick();
        waitUntil("next video", () -> "小美美".equals(name.getText().toString()));

        coins(me, 500);
        dialog.findViewById(R.id.play1).performClick();   // no camera and microphone yet: it asks, and he refuses
        nextStarted(main);   // the permission request
        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        // Request code 106 is the one MainActivity uses for the popup call; -1 denies both
        // permissions.
        main.onRequestPermissionsResult(106, perms, new int[]{-1, -1});
        shadowOf(app()).grantPermissions(perms);
        // 0 grants both; this later grant must not revive the refused call.
        main.onRequestPermissionsResult(106, perms, new int[]{0, 0});   // granted later, for another call
        waitForReplies();
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());   // the refused popup call is not placed then
        dialog.findViewById(R.id.play1).performClick();
        assertFalse(dialog.isShowing());
        // Placing the call closes the dialog and detaches its player.
        assertNull(((com.google.android.exoplayer2.ui.PlayerView) dialog.findViewById(R.id.playerView)).getPlayer());   // released
        Intent call = nextStarted(main);
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("user_" + her.userId, call.getStringExtra("userId"));
    }

    @Test
    public void floatingMarqueeShowsTheLatestGift() {
        BackendServer.Peer her = user("13900000062", "小美", State.WOMAN), him = user("13900000063", "阿强", State.MAN);
        // 100 coins let him afford the gift he sends through the IM relay before MainActivity
        // opens.
        coins(him, 100);
        him.im("/im/send", "targetId", "user_" + her.userId, "objectName", "GT:GiftMsg", "content", "{\"giftId\":\"1\"}");
        MainActivity main = open(State.MAN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));   // the app's marquee timer
        waitUntil("marquee", () -> "玫瑰".equals(text(main, R.id.txtx5)));
        // The marquee shows the sender in txtx1 and the receiver in txtx3.
        assertEquals("阿强 小美", text(main, R.id.txtx1) + " " + text(main, R.id.txtx3));
    }

    @Test
    public void redEnvelopeRainIsClaimedIntoACouponShownInTheRecharge() {
        MainActivity main = open(State.MAN);   // a new man has a welcome envelope waiting
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil("red-envelope rain", () -> showing(RedRainDialog.class) != null);
        showing(RedRainDialog.class).findViewById(R.id.hongbaoyu).performClick();
        // The welcome coupon is the server's only coupon, at index 0.
        waitUntil("coupon claimed", () -> server.state().coupons.get(0).claimed);
        ClaimCoupondDialog claim = showing(ClaimCoupondDialog.class);
        assertEquals("恭喜获得1张充值优惠券", ((TextView) claim.findViewById(R.id.content)).getText().toString());
        claim.findViewById(R.id.button).performClick();
        Intent next = nextStarted(main);
        assertEquals(RechargeActivity2.class.getName(), next.getComponent().getClassName());
        // nextStarted only returns the intent, so the recharge screen is started separately to
        // check the coupon count it shows.
        RechargeActivity2 recharge = start(RechargeActivity2.class);
        waitUntil("coupon count", () -> "我的优惠券:1".equals(text(recharge, R.id.couponNum)));   // the screen hands the dialog what has come
        recharge.findViewById(R.id.coupon).performClick();
        waitUntil("coupon list", () -> showing(CouponDialog.class) != null
                && texts(showing(CouponDialog.class).getWindow().getDecorView()).contains("充值立减3元"));
    }

    @Test
    public void afterATopUpTheRechargeRainShowsOnReturn() {
        me = loginApp("13800000061");
        synchronized (server.state()) {   // no welcome envelope: only the top-up one
            server.state().user(me.userId).gender = State.MAN;
            // Sets gender and nick straight in the state rather than through updateUserInfo, so no
            // welcome envelope is created.
            server.state().user(me.userId).nick = "阿明";
        }
        me.post("/purchase/gold", "packageId", "g1", "paymentMethod", "ALIPAY");
        server.state().payOrder(server.state().orders.keySet().iterator().next());
        MainActivity.isYouyu = true;   // as the recharge screens set it after a top-up
        MyApp.userInfoBean = new Gson().fromJson(me.post("/api/users/userInfo").toString(), UserInfoBean.class);
        start(MainActivity.class);
        // MainActivity clears the flag on start, so the recharge rain shows once.
        assertFalse(MainActivity.isYouyu);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil("recharge rain", () -> showing(RedRainDialog.class) != null);
        showing(RedRainDialog.class).findViewById(R.id.hongbaoyu).performClick();
        State.Coupon coupon = server.state().coupons.get(0);
        // The only coupon must be claimed and be of kind "recharge", not a welcome one.
        waitUntil("recharge coupon claimed", () -> coupon.claimed && "recharge".equals(coupon.kind));
    }
}
