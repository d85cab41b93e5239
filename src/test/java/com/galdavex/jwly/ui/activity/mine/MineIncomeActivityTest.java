/*
 * Tests the income screen of a woman account: points shown as cash, exchange of points into gold
 * coins or into cash sent to Alipay, refusal when points are too few, and the record and
 * today-data entries. open sets the points directly in the server state and waits until the screen
 * shows them, which means the income data has loaded. option polls the option list of the current
 * page for a label, because the options fill in after the screen loads. Each test ends by reading
 * server state back under its lock.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.ui.dialog.EditDialog;
import com.galdavex.jwly.ui.dialog.TipDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MineIncomeActivityTest extends AppTest {

    private BackendServer.Peer me;

    /** A woman with these points opens her income. */
    private MineIncomeActivity open(int points) {
        // Starts the app session for the income account and sets the profile used by every test.
        me = loginApp("13800000081");
        me.post("/api/users/updateUserInfo", "userNick", "小美", "userGender", State.WOMAN, "userBirthday", "1998-01-01");
        synchronized (server.state()) {
            // The points are written under the server state lock because the server thread reads
            // the same state.
            server.state().user(me.userId).points = points;
        }
        MineIncomeActivity a = start(MineIncomeActivity.class);
        waitUntil("points", () -> text(a, R.id.points).equals(String.valueOf(points)));
        return a;
    }

    private static String text(MineIncomeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The exchange option of the shown page whose label is label. */
    private static ViewGroup option(MineIncomeActivity a, String label) {
        // A one-element array lets the polling lambda hand the found view out; if several children
        // match the label, the last one wins.
        ViewGroup[] found = new ViewGroup[1];
        waitUntil("option " + label, () -> {
            ViewGroup l = a.findViewById(R.id.optionL);
            // The null check covers polls that run before the option list has been inflated.
            for (int i = 0; l != null && i < l.getChildCount(); i++) {
                if (texts(l.getChildAt(i)).contains(label)) found[0] = (ViewGroup) l.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private int points() {
        synchronized (server.state()) {
            return server.state().user(me.userId).points;
        }
    }

    @Test
    public void exchangesPointsToGold() {
        MineIncomeActivity a = open(2000);
        // 2000 points are expected to show as 20 in the money field.
        assertEquals("20", text(a, R.id.money));
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        // The gold coin options are on the second tab.
        tabs.getTabAt(1).select();
        option(a, "110金币").performClick();
        TipDialog tip = showing(TipDialog.class);
        assertEquals("确定兑换110金币？", ((TextView) tip.findViewById(R.id.content)).getText().toString());
        tip.findViewById(R.id.sure).performClick();
        waitToast("兑换成功");
        // The 110-coin option costs 1000 points here: 2000 - 1000 leaves 1000 on screen.
        waitUntil("points left", () -> text(a, R.id.points).equals("1000"));
        synchronized (server.state()) {
            assertEquals(110, server.state().user(me.userId).coins);
        }
    }

    @Test
    public void bindsAlipayThenExchangesToMoney() {
        MineIncomeActivity a = open(2000);
        waitUntil("unbound", () -> text(a, R.id.alipay).equals("未绑定支付宝，点击绑定"));
        // With no Alipay account bound, a cash option first asks for the account and then for the
        // name, in two EditDialogs one after another.
        option(a, "10元").performClick();
        EditDialog account = showing(EditDialog.class);
        ((EditText) account.findViewById(R.id.content)).setText("xiaomei81@example.com");
        account.findViewById(R.id.sure).performClick();
        EditDialog name = showing(EditDialog.class);
        ((EditText) name.findViewById(R.id.content)).setText("王小美");
        name.findViewById(R.id.sure).performClick();
        waitToast("绑定成功");
        waitUntil("bound", () -> text(a, R.id.alipay).equals("提现到支付宝：xiaomei81@example.com（点击修改）"));
        // Once bound, the same option shows a confirmation with the account and takes 1000 points,
        // leaving 1000 of 2000.
        option(a, "10元").performClick();
        TipDialog tip = showing(TipDialog.class);
        assertEquals("确定兑换10元到支付宝 xiaomei81@example.com？", ((TextView) tip.findViewById(R.id.content)).getText().toString());
        tip.findViewById(R.id.sure).performClick();
        waitToast("兑换成功");
        waitUntil("points left", () -> text(a, R.id.points).equals("1000"));
        synchronized (server.state()) {
            // The name entered in the second dialog is stored on the server.
            assertEquals("王小美", server.state().user(me.userId).alipayName);
        }
    }

    @Test
    public void tooFewPointsIsRefused() {
        // 500 points are below the 1000 needed for 110 coins, so the exchange is refused and the
        // points stay 500.
        MineIncomeActivity a = open(500);
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        option(a, "110金币").performClick();
        showing(TipDialog.class).findViewById(R.id.sure).performClick();
        waitToast("积分不足");
        assertEquals(500, points());
    }

    @Test
    public void recordsAndTodayDataOpen() {
        MineIncomeActivity a = open(0);
        a.findViewById(R.id.record).performClick();
        Intent records = nextStarted(a);
        assertEquals(GoldCoinDetailsActivity.class.getName(), records.getComponent().getClassName());
        // The record entry opens the details screen with type "points" on tab 0; the exchange
        // record entry opens it on tab 1.
        assertEquals("points", records.getStringExtra("type"));
        assertEquals("0", records.getStringExtra("tab"));
        a.findViewById(R.id.exchange_record).performClick();
        assertEquals("1", nextStarted(a).getStringExtra("tab"));
        a.findViewById(R.id.todayData).performClick();
        assertEquals(TodayDataActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }
}
