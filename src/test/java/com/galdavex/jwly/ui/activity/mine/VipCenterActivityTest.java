/*
 * Tests buying a membership in the VIP center. Packages load from the server, and tapping the
 * first opens a pay dialog with two pay methods. The outcome depends on the result status set on
 * PayTask for tests. Alipay with status "9000" pays and shows the VIP line, no status leaves the
 * order unpaid, and WeChat opens a cashier page through a view intent. A push sent after the
 * server marks an order paid also refreshes the open screen. order() waits for an order to exist
 * and takes the first one in server state.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.mine.PaySelectDialog;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VipCenterActivityTest extends AppTest {

    private BackendServer.Peer me;

    /**
     * The pay result is a static on PayTask, so it is cleared after each test to keep one test's
     * result out of the next.
     */
    @After
    public void unpaid() {
        PayTask.setResultStatusForTest(null);
    }

    /**
     * extras pass to start as key/value pairs, as in the inviter test's "send" and her id. The
     * profile becomes a man's before the user info is loaded into MyApp.userInfoBean.
     */
    private VipCenterActivity open(String... extras) {
        me = loginApp("13800000061");
        me.post("/api/users/updateUserInfo", "userNick", "阿明", "userGender", State.MAN, "userBirthday", "1995-01-01");
        MyApp.userInfoBean = new Gson().fromJson(me.post("/api/users/userInfo").toString(), UserInfoBean.class);
        VipCenterActivity a = start(VipCenterActivity.class, extras);
        // Waits for the first package's name, its price of 38 and original price of 68, and the
        // second package's name, so the list is laid out before a tap.
        waitUntil("packages", () -> texts(a.getWindow().getDecorView()).containsAll(java.util.List.of("月卡会员", "￥38", "原价￥68", "季卡会员")));
        assertEquals("未开通会员", vipTime(a));
        return a;
    }

    private static String vipTime(VipCenterActivity a) {
        return ((TextView) a.findViewById(R.id.vipTime)).getText().toString();
    }

    /** Taps the first package (until the pay methods have come) and answers its pay dialog. */
    private PaySelectDialog buyFirst(VipCenterActivity a) {
        ViewGroup combos = a.findViewById(R.id.comboL);
        // The tap is repeated only while no pay dialog shows, so at most one dialog opens.
        waitUntil("pay dialog", () -> {
            if (showing(PaySelectDialog.class) == null) combos.getChildAt(0).performClick();
            return showing(PaySelectDialog.class) != null;
        });
        PaySelectDialog d = showing(PaySelectDialog.class);
        // Two children means both pay methods are laid out; index 1 is the one the WeChat test
        // picks.
        waitUntil("pay methods", () -> ((RecyclerView) d.findViewById(R.id.recyclerView)).getChildCount() == 2);
        assertEquals("￥38", ((TextView) d.findViewById(R.id.price)).getText().toString());
        return d;
    }

    private State.Order order() {
        // Waits until the orders map is not empty, then returns its first value; each test here
        // places one order.
        waitUntil("order", () -> { synchronized (server.state()) { return !server.state().orders.isEmpty(); } });
        synchronized (server.state()) {
            return server.state().orders.values().iterator().next();
        }
    }

    @Test
    public void paidMembershipWithTheInviterShowsTheVip() {
        BackendServer.Peer her = server.login("13900000062");
        VipCenterActivity a = open("send", her.userId);
        // "9000" is set before the pay button is tapped, so the payment reports success; the
        // inviter passed as extra "send" shows up as the order's partnerId.
        PayTask.setResultStatusForTest("9000");
        buyFirst(a).findViewById(R.id.button).performClick();
        waitToast("支付成功");
        waitUntil("vip shown", () -> vipTime(a).equals("VIP1 会员已开通"));
        State.Order od = order();
        assertEquals(her.userId, od.partnerId);
        assertEquals("v1", od.packageId);
        synchronized (server.state()) {
            // The first package must grant more than 29 days: vipUntil has to exceed now plus 29 ×
            // 86,400,000 ms.
            assertTrue(server.state().user(me.userId).vipUntil > server.state().now() + 29 * 86400000L);
        }
    }

    @Test
    public void unpaidMembershipGrantsNothing() {
        VipCenterActivity a = open();
        buyFirst(a).findViewById(R.id.button).performClick();
        State.Order od = order();
        // The loading dialog closing marks the order call as answered, so paid being false then
        // reflects the finished payment attempt.
        waitUntil("order answered", () -> !a.loadingDialog.isShowing());
        assertFalse(od.paid);
        synchronized (server.state()) {
            assertEquals(0L, server.state().user(me.userId).vipUntil);
        }
        assertEquals("未开通会员", vipTime(a));
    }

    @Test
    public void wechatOpensThePayPage() {
        VipCenterActivity a = open();
        PaySelectDialog d = buyFirst(a);
        ((RecyclerView) d.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        d.findViewById(R.id.button).performClick();
        Intent pay = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        // The cashier page is on the test server, with the order number as its query.
        assertTrue(pay.getDataString().startsWith(server.url() + "/pay/cashier?orderNo="));
        assertEquals("2", order().paymentMethod);
    }

    @Test
    public void vipRechargePushRefreshes() {
        me = loginApp("13800000061");
        start(MainActivity.class);
        waitUntil("push socket", () -> { synchronized (server.state()) { return server.state().pushSockets.containsKey(me.userId); } });
        VipCenterActivity a = start(VipCenterActivity.class);
        waitUntil("user", () -> vipTime(a).equals("未开通会员"));
        // Buys package v2 through the API with payment method "1" and no inviter, reads orderNo
        // from data, then marks it paid in server state; the open screen learns of it through the
        // push socket waited for above.
        String no = me.post("/purchase/member", "packageId", "v2", "paymentMethod", "1", "inviter", "").getAsJsonObject("data").get("orderNo").getAsString();
        server.state().payOrder(no);
        waitUntil("pushed vip", () -> vipTime(a).equals("VIP1 会员已开通"));
    }
}
