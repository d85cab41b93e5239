/*
 * Tests the basic recharge screen: package choice, an Alipay payment that succeeds or stays
 * unpaid, the second pay method that opens a cashier page, and a balance update pushed by the
 * server. open waits until the default 30-yuan package is chosen and both pay methods are laid
 * out. Coins are read from the server state under its lock, and the after hook clears the PayTask
 * result so success does not carry over.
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
import com.galdavex.jwly.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RechargeActivityTest extends AppTest {

    private BackendServer.Peer me;

    @After
    public void unpaid() {
        PayTask.setResultStatusForTest(null);
    }

    private RechargeActivity open() {
        me = loginApp("13800000031");
        RechargeActivity a = start(RechargeActivity.class);
        // The screen selects the 30-yuan package by default.
        waitUntil("default package", () -> pay(a).getText().toString().equals("立即支付（30元）"));
        waitUntil("pay methods", () -> ((RecyclerView) a.findViewById(R.id.recyclerViewPay)).getChildCount() == 2);
        return a;
    }

    private static String text(RechargeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The pay button (the package items carry a "button" id too). */
    private static TextView pay(RechargeActivity a) {
        // The button is found by position, as the third child of the content root's first child; a
        // change to that layout order breaks every test here.
        return (TextView) ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
    }

    private int coins() {
        synchronized (server.state()) {
            return server.state().user(me.userId).coins;
        }
    }

    @Test
    public void paidPackageCreditsTheCoins() {
        RechargeActivity a = open();
        ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertEquals("立即支付（6元）", pay(a).getText().toString());
        PayTask.setResultStatusForTest("9000");
        pay(a).performClick();
        waitToast("支付成功");
        waitUntil("new balance", () -> text(a, R.id.goldCoin).equals("60"));
        assertEquals(60, coins());
    }

    @Test
    public void unpaidCreditsNothing() {
        RechargeActivity a = open();
        // The default package "g2" is ordered with no success status, so the order stays unpaid
        // and no coins are added.
        pay(a).performClick();
        waitUntil("order", () -> { synchronized (server.state()) { return !server.state().orders.isEmpty(); } });
        idle();
        synchronized (server.state()) {
            State.Order od = server.state().orders.values().iterator().next();
            assertEquals("g2", od.packageId);
            assertFalse(od.paid);
        }
        assertEquals(0, coins());
        assertEquals("0", text(a, R.id.goldCoin));
    }

    @Test
    public void wechatOpensThePayPage() {
        RechargeActivity a = open();
        ((RecyclerView) a.findViewById(R.id.recyclerViewPay)).getChildAt(1).performClick();
        pay(a).performClick();
        Intent pay = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertTrue(pay.getDataString().startsWith(server.url() + "/pay/cashier?orderNo="));
        synchronized (server.state()) {
            assertEquals("2", server.state().orders.values().iterator().next().paymentMethod);
        }
    }

    @Test
    public void coinRechargePushRefreshesTheBalance() {
        me = loginApp("13800000031");
        start(MainActivity.class);
        // MainActivity opens the push socket, and the test waits until the server has registered
        // it, since the balance update comes only through that socket.
        waitUntil("push socket", () -> { synchronized (server.state()) { return server.state().pushSockets.containsKey(me.userId); } });
        RechargeActivity a = start(RechargeActivity.class);
        waitUntil("balance", () -> text(a, R.id.goldCoin).equals("0"));
        // The order is placed through the backend, not the screen, and payOrder settles it on the
        // server, so only the push can change the shown balance.
        String no = me.post("/purchase/gold", "packageId", "g1", "paymentMethod", 1, "couponCode", "").getAsJsonObject("data").get("orderNo").getAsString();
        server.state().payOrder(no);
        // Package "g1" gives 60 coins, and the pushed balance shows that.
        waitUntil("pushed balance", () -> text(a, R.id.goldCoin).equals("60"));
    }

    @Test
    public void detailsAndAgreementOpenTheirScreens() {
        RechargeActivity a = open();
        a.findViewById(R.id.details).performClick();
        assertEquals(GoldCoinDetailsActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        a.findViewById(R.id.agreement).performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }
}
