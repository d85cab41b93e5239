/*
 * Tests the recharge screen that applies coupons. open places a claimed coupon in the server state
 * before the screen starts and waits until the package list shows the price after the coupon and
 * the coupon count. choose taps a package and waits for the pay dialog and its two pay methods.
 * Payment success is set with PayTask.setResultStatusForTest, and the first method settles through
 * PayTask while the second opens a cashier page. Two static fields are changed by these tests, so
 * the after hook clears the PayTask result and MainActivity.isYouyu.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.ui.base.MyApp;
import com.google.gson.Gson;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.dialog.CouponDialog;
import com.galdavex.jwly.ui.dialog.RedRainDialog;
import com.galdavex.jwly.ui.dialog.mine.PaySelectDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeActivity2Test extends AppTest {

    private BackendServer.Peer me;
    /**
     * Kept so tests can check whether the payment marked this coupon used.
     */
    private State.Coupon coupon;

    @After
    public void unpaid() {
        // Clearing the result keeps a success status from carrying over into the next test.
        PayTask.setResultStatusForTest(null);
        MainActivity.isYouyu = false;
    }

    /** Opens the screen for a user holding a claimed 5 yuan coupon for orders from 30 yuan. */
    private RechargeActivity2 open() {
        me = loginApp("13800000041");
        synchronized (server.state()) {
            // Amounts are in cents: 500 takes 5 yuan off orders of at least 3000, that is 30 yuan,
            // and the coupon is valid for one day of server time.
            coupon = new State.Coupon();
            coupon.id = "c9";
            coupon.userId = me.userId;
            coupon.code = "CP9";
            coupon.title = "充值立减5元";
            coupon.kind = "recharge";
            coupon.amount = 500;
            coupon.minPrice = 3000;
            coupon.expires = server.state().now() + 86400000L;
            coupon.claimed = true;
            server.state().coupons.add(coupon);
        }
        RechargeActivity2 a = start(RechargeActivity2.class);
        // The 30-yuan package must show 3000 - 500 = 2500, which proves the coupon was applied.
        waitUntil("packages", () -> texts(a.getWindow().getDecorView()).contains("券后:￥25.00"));
        waitUntil("coupons", () -> ((TextView) a.findViewById(R.id.couponNum)).getText().toString().equals("我的优惠券:1"));
        return a;
    }

    /** Taps package i and waits for the pay dialog (the taps wait for the pay methods too). */
    private PaySelectDialog choose(RechargeActivity2 a, int i) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil("pay dialog", () -> {
            // The tap is repeated inside the poll until the dialog opens, and skipped once it is
            // showing, so only one dialog is opened.
            if (showing(PaySelectDialog.class) == null) list.getChildAt(i).performClick();
            return showing(PaySelectDialog.class) != null;
        });
        PaySelectDialog d = showing(PaySelectDialog.class);
        // The dialog is ready once both pay methods are laid out.
        waitUntil("pay methods", () -> ((RecyclerView) d.findViewById(R.id.recyclerView)).getChildCount() == 2);
        return d;
    }

    @Test
    public void paidPackageUsesTheCouponAndCreditsTheCoins() {
        RechargeActivity2 a = open();
        // Package 1 is the 30-yuan one, so the dialog shows 25 yuan and 5 yuan off.
        PaySelectDialog d = choose(a, 1);
        assertEquals("￥25.00", ((TextView) d.findViewById(R.id.price)).getText().toString());
        assertEquals("优惠券抵扣：5元", ((TextView) d.findViewById(R.id.coupon)).getText().toString());
        // Status "9000" makes PayTask report success to the screen.
        PayTask.setResultStatusForTest("9000");
        d.findViewById(R.id.button).performClick();
        waitToast("支付成功");
        waitUntil("new balance", () -> ((TextView) a.findViewById(R.id.goldCoin)).getText().toString().equals("330"));
        synchronized (server.state()) {
            State.Order od = server.state().orders.values().iterator().next();
            // The stored order is charged 2500 cents, and the coupon is now used.
            assertEquals(2500, od.amount);
            assertTrue(coupon.used);
        }
    }

    @Test
    public void unpaidCreditsNothingAndKeepsTheCoupon() {
        RechargeActivity2 a = open();
        // No result status is set, so this payment does not succeed.
        choose(a, 0).findViewById(R.id.button).performClick();
        waitUntil("order", () -> { synchronized (server.state()) { return !server.state().orders.isEmpty(); } });
        // Lets the pay callback finish before the test checks that nothing was credited.
        idle();
        synchronized (server.state()) {
            State.Order od = server.state().orders.values().iterator().next();
            // Package 0 costs 600 cents, below the coupon's 3000 minimum, so the order is charged
            // in full and the coupon stays unused.
            assertEquals(600, od.amount);
            assertFalse(od.paid);
            assertFalse(coupon.used);
            assertEquals(0, server.state().user(me.userId).coins);
        }
        assertEquals("0", ((TextView) a.findViewById(R.id.goldCoin)).getText().toString());
    }

    @Test
    public void wechatOpensThePayPage() {
        RechargeActivity2 a = open();
        PaySelectDialog d = choose(a, 2);
        RecyclerView methods = d.findViewById(R.id.recyclerView);
        // The second method opens the cashier page in a view intent, and the dialog stays open.
        methods.getChildAt(1).performClick();
        d.findViewById(R.id.button).performClick();
        Intent pay = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertTrue(pay.getDataString().startsWith(server.url() + "/pay/cashier?orderNo="));
        assertTrue(d.isShowing());
    }

    @Test
    public void leavingUnpaidBringsTheRechargeRainOnTheMainScreen() {
        me = loginApp("13800000043");
        synchronized (server.state()) {   // no welcome envelope
            server.state().user(me.userId).gender = State.MAN;
        }
        // The profile must be in MyApp.userInfoBean before the screen is built, because the screen
        // is created without start here.
        MyApp.userInfoBean = new Gson().fromJson(me.post("/api/users/userInfo").toString(), UserInfoBean.class);
        // The controller lets the test pause the screen, as if leaving it, without finishing it.
        ActivityController<RechargeActivity2> c = Robolectric.buildActivity(RechargeActivity2.class).setup();
        waitUntil("packages", () -> ((RecyclerView) c.get().findViewById(R.id.recyclerView)).getChildCount() > 0);
        choose(c.get(), 0).findViewById(R.id.button).performClick();
        waitUntil("order", () -> { synchronized (server.state()) { return !server.state().orders.isEmpty(); } });
        c.pause();
        start(MainActivity.class);
        // The main looper runs ten seconds ahead so the recharge rain dialog, shown after a delay,
        // can appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil("recharge rain", () -> showing(RedRainDialog.class) != null);
    }

    @Test
    public void aVipSeesNoVipEntry() {
        me = loginApp("13800000042");
        synchronized (server.state()) {
            // One day of VIP time is enough for the VIP entry to be hidden.
            server.state().user(me.userId).vipUntil = server.state().now() + 86400000L;
        }
        MyApp.userInfoBean = new Gson().fromJson(me.post("/api/users/userInfo").toString(), UserInfoBean.class);
        RechargeActivity2 a = start(RechargeActivity2.class);
        assertEquals(View.GONE, a.findViewById(R.id.govip).getVisibility());
    }

    @Test
    public void couponsAndEntriesOpen() {
        RechargeActivity2 a = open();
        a.findViewById(R.id.coupon).performClick();
        CouponDialog c = showing(CouponDialog.class);
        assertNotNull(c);
        // The coupon dialog lists the claimed coupon by its title.
        waitUntil("coupon row", () -> texts(c.getWindow().getDecorView()).contains("充值立减5元"));
        c.dismiss();
        a.findViewById(R.id.details).performClick();
        assertEquals(GoldCoinDetailsActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        a.findViewById(R.id.custom).performClick();
        Intent custom = nextStarted(a);
        assertEquals(CustomerActivity.class.getName(), custom.getComponent().getClassName());
        // The customer entry passes userId "user_0", as on the mine tab.
        assertEquals("user_0", custom.getStringExtra("userId"));
        a.findViewById(R.id.govip).performClick();
        assertEquals(VipCenterActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }
}
