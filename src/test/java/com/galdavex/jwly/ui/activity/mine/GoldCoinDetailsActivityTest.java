/*
 * Tests the coin and income detail screen. rows() collects the texts of its list, with month
 * headers as separate rows. Records are made through the API and the backend's payOrder. The
 * screen is then opened on the coin or points view, and tab2 switches from changes to orders or
 * withdrawals. An account with no records must show the empty view.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GoldCoinDetailsActivityTest extends AppTest {

    private static List<String> rows(GoldCoinDetailsActivity a) {
        return texts(a.findViewById(R.id.recyclerView));
    }

    @Test
    public void coinChangesByMonthAndRechargeOrders() {
        BackendServer.Peer me = loginApp("13800000071");
        // Buys package g1 and pays it in the backend, which produces one coin change of 60 and one
        // paid order.
        String no = me.post("/purchase/gold", "packageId", "g1", "paymentMethod", 1, "couponCode", "").getAsJsonObject("data").get("orderNo").getAsString();
        server.state().payOrder(no);
        // The first seven characters of the backend's today() are the month shown in the header
        // and at the start of each row's date line.
        String month = server.state().today().substring(0, 7);
        GoldCoinDetailsActivity a = start(GoldCoinDetailsActivity.class);
        // Two rows: the month header and the single recharge.
        waitUntil("coin changes", () -> rows(a).size() == 2);
        assertEquals("—— " + month + " ——", rows(a).get(0));
        assertTrue(rows(a).get(1), rows(a).get(1).startsWith("充值    60\n" + month));
        a.findViewById(R.id.tab2).performClick();
        waitUntil("recharge orders", () -> rows(a).size() == 1 && rows(a).get(0).startsWith("充值60金币    6    已支付\n" + month));
    }

    @Test
    public void pointChangesAndWithdrawalsFromTheIncome() {
        BackendServer.Peer me = loginApp("13800000073");
        synchronized (server.state()) {
            // The points are set while holding the state lock, as other backend writes here are.
            server.state().user(me.userId).points = 1500;
        }
        me.post("/purchase/bind-alipay-account", "accountName", "王小美", "alipayAccount", "13600000073");
        // Exchanging config pm1 creates one pending withdrawal of 1000 points, shown as a change
        // row and as a withdrawal row.
        me.post("/purchase/exchange-points-to-money", "configId", "pm1");
        GoldCoinDetailsActivity a = start(GoldCoinDetailsActivity.class, "type", "points", "tab", "0");
        assertEquals("收益明细", ((TextView) a.findViewById(R.id.title)).getText().toString());
        waitUntil("point changes", () -> rows(a).size() == 1 && rows(a).get(0).startsWith("提现10元(审核中)    -1000\n"));
        a.findViewById(R.id.tab2).performClick();
        waitUntil("withdrawals", () -> rows(a).size() == 1 && rows(a).get(0).startsWith("提现10元(审核中)    -1000    审核中\n"));
    }

    @Test
    public void noRecordsShowsEmpty() {
        loginApp("13800000072");
        GoldCoinDetailsActivity a = start(GoldCoinDetailsActivity.class);
        waitUntil("empty", () -> a.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertTrue(rows(a).isEmpty());
    }
}
