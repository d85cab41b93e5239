/*
 * Drives the app's push socket end to end: each test first opens the main screen as one logged-in
 * user and waits until both the app and the backend show the socket is open. Then a second user,
 * or the pay notification, acts through the backend, and the test polls the screen until the
 * pushed frame has changed it. openMain creates both users and loads the logged-in user's info
 * into MyApp before MainActivity starts. openOver and openChat build on openMain, so any screen
 * they open starts only once the socket is registered. Writes to coins or the clock are made while
 * holding server.state()'s lock.
 */
package com.galdavex.jwly.net;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.activity.home.ArrangementActivity;
import com.galdavex.jwly.ui.activity.message.ConversationActivity;
import com.galdavex.jwly.ui.activity.mine.RechargeActivity;
import com.galdavex.jwly.ui.activity.mine.RechargeActivity2;
import com.galdavex.jwly.ui.activity.mine.VipCenterActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.RedRainDialog;
import com.galdavex.jwly.ui.dialog.TipDialog;
import com.galdavex.jwly.ui.dialog.mine.TaskRewardDialog;
import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The push websocket: a second user acts through the backend and the frame reaches its screen. */
public class SocktUtilsTest extends AppTest {
    /**
     * me is the user the app is logged in as, and her is the second user whose backend calls
     * produce the pushes; openMain is the only place either is set.
     */
    private BackendServer.Peer me, her;

    /** The main screen (which opens the push socket), then the screen the push is for. */
    private <T extends android.app.Activity> T openOver(Class<T> cls, String... extras) {
        // openMain returns only after the backend has registered this user's push socket, so the
        // screen for cls starts with the socket already live.
        openMain();
        return start(cls, extras);
    }

    private void openMain() {
        // Both users exist before login; only the second one's peer is kept here, and the
        // logged-in user's peer comes from loginApp's result.
        her = user("13900000052", "小美", State.WOMAN);
        user("13800000051", "阿明", State.MAN);
        me = loginApp("13800000051");
        // MyApp.userInfoBean is filled from the backend's own userInfo reply, so MainActivity
        // starts with the logged-in user's data already in place.
        MyApp.userInfoBean = new Gson().fromJson(me.post("/api/users/userInfo").toString(), UserInfoBean.class);
        start(MainActivity.class);
        // The wait covers both sides, the app's isSocket flag and the backend's pushSockets entry
        // for this user, so a push sent after this returns finds a registered socket.
        waitUntil("push socket", () -> MyApp.isSocket && server.state().pushSockets.containsKey(me.userId));
    }

    private ConversationActivity openChat() {
        openMain();
        // The chat is given the peer's id in two forms: the "user_"-prefixed string and the bare
        // id.
        ConversationActivity chat = start(ConversationActivity.class, "userId", "user_" + her.userId, "AppUserId", her.userId);
        waitForReplies();   // its first replies (the intimacy among them) come before a push that would update them
        return chat;
    }

    private void payPendingOrder() {   // the pay provider's notification
        // Marks the first unpaid order as paid; get() throws when no unpaid order exists, so this
        // must follow a purchase call, and with several unpaid orders the map's iteration order
        // decides which one is paid.
        server.state().payOrder(server.state().orders.values().stream().filter(od -> !od.paid).findFirst().get().no);
    }

    @Test
    public void intimacyShowsInTheOpenChat() {
        ConversationActivity chat = openChat();
        synchronized (server.state()) {
            // Coins are written under the same state lock the other tests hold while changing
            // backend state.
            server.state().user(me.userId).coins = 100;
        }
        her.post("/api/chat/createACallRoom", "userId", me.userId, "roomId", "r1", "callType", "1");   // she takes my call
        her.post("/api/rongcloud/call/hangUpTheCall", "roomId", "r1");   // one minute: intimacy 2, pushed (no chat message)
        // Both must hold: privilegeTv reading "2℃" and intimacy_ll being visible, since the text
        // alone could be set while the row is still hidden.
        waitUntil("intimacy", () -> "2℃".equals(((TextView) chat.findViewById(R.id.privilegeTv)).getText().toString())
                && chat.findViewById(R.id.intimacy_ll).getVisibility() == View.VISIBLE);
    }

    @Test
    public void matchOpensTheMatchedUser() {
        // Type "1" puts this user in a match pool; the backend pool entry is awaited before the
        // peer asks for a match with poolType 1.
        ArrangementActivity waiting = openOver(ArrangementActivity.class, "type", "1");
        waitUntil("in the pool", () -> server.state().matchPool.containsKey(me.userId));
        her.post("/api/matchCall/match/request", "poolType", 1);
        // The pushed match makes the waiting screen start another ArrangementActivity carrying the
        // peer's prefixed id and the same type.
        Intent next = nextStarted(waiting);
        assertEquals(ArrangementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("user_" + her.userId, next.getStringExtra("userId"));
        assertEquals("1", next.getStringExtra("type"));
    }

    @Test
    public void callEndForLackOfCoinsTellsTheChatAndOffersTheApologyCoupon() {
        ConversationActivity chat = openChat();
        synchronized (server.state()) {
            server.state().user(me.userId).coins = 100;   // one minute of her video
        }
        her.post("/api/chat/createACallRoom", "userId", me.userId, "roomId", "r1", "callType", "1");   // she takes my call
        synchronized (server.state()) {
            // Moving the backend clock on by 61000 ms, just past one minute, spends the 100 coins,
            // so the backend ends the call for lack of balance and pushes that end.
            server.state().clockOffset += 61000;
        }
        waitToast("余额不足");
        waitUntil("apology coupon", () -> showing(TipDialog.class) != null);
        TipDialog tip = showing(TipDialog.class);
        // The tip offers the 3-yuan coupon; pressing sure must open RechargeActivity2, checked
        // through the chat's next started intent.
        assertTrue(texts(tip.getWindow().getDecorView()).contains("通话因余额不足已结束，送您一张3元充值优惠券"));
        tip.findViewById(R.id.sure).performClick();
        assertEquals(RechargeActivity2.class.getName(), nextStarted(chat).getComponent().getClassName());
    }

    @Test
    public void virtualCoupleShowsTheCoupleDayInTheChat() {
        ConversationActivity chat = openChat();
        // She buys the virtual couple with this user as inviter; the purchase only takes effect
        // once payPendingOrder marks the order paid, which is when the couple-day push reaches the
        // chat.
        her.post("/purchase/virtualCouple", "inviter", me.userId, "paymentMethod", "ALIPAY");
        payPendingOrder();
        waitUntil("couple day", () -> "第1天".equals(((TextView) chat.findViewById(R.id.day7Tv)).getText().toString()));
    }

    @Test
    public void coinRechargeRefreshesTheCoinsAndRainsAnEnvelope() {
        RechargeActivity recharge = openOver(RechargeActivity.class);
        // Package g1 credits 60 coins, the value the coin text is then polled for.
        me.post("/purchase/gold", "packageId", "g1", "paymentMethod", "ALIPAY");
        payPendingOrder();
        waitUntil("coins", () -> "60".equals(((TextView) recharge.findViewById(R.id.goldCoin)).getText().toString()));
        // The same paid recharge also shows RedRainDialog over the recharge screen.
        waitUntil("red-envelope rain", () -> showing(RedRainDialog.class) != null);
    }

    @Test
    public void coinRechargeRefreshesRechargeActivity2() {
        RechargeActivity2 recharge = openOver(RechargeActivity2.class);
        // The screen is first seen showing a balance of 0, so the 60 polled for later can only
        // come from the recharge push.
        waitUntil("coins", () -> "0".equals(((TextView) recharge.findViewById(R.id.goldCoin)).getText().toString()));
        me.post("/purchase/gold", "packageId", "g1", "paymentMethod", "WECHAT_PAY");
        payPendingOrder();
        waitUntil("new coins", () -> "60".equals(((TextView) recharge.findViewById(R.id.goldCoin)).getText().toString()));
    }

    @Test
    public void vipRechargeRefreshesTheVipCenter() {
        VipCenterActivity vip = openOver(VipCenterActivity.class);
        me.post("/purchase/member", "packageId", "v1", "paymentMethod", "ALIPAY");
        payPendingOrder();
        // Package v1 grants VIP1, and the center is polled for its opened-membership text.
        waitUntil("vip", () -> texts(vip.getWindow().getDecorView()).contains("VIP1 会员已开通"));
    }

    @Test
    public void completedTaskOffersItsReward() {
        openMain();
        // A new peer entering this user's invite code completes the invite task on the backend,
        // which pushes the reward offer.
        BackendServer.Peer friend = server.login("13900000053");
        friend.post("/api/users/inviteCode", "inviteCode", server.state().user(me.userId).inviteCode);   // completes 邀请一位好友
        waitUntil("task reward", () -> showing(TaskRewardDialog.class) != null);
        TaskRewardDialog reward = showing(TaskRewardDialog.class);
        assertTrue(texts(reward.getWindow().getDecorView()).contains("金币+50"));
        // Pressing the dialog button claims the reward; the backend balance reaching 50 matches
        // the 金币+50 the dialog showed.
        reward.findViewById(R.id.button).performClick();
        waitUntil("claimed", () -> server.state().user(me.userId).coins == 50);
    }
}
