/*
 * Tests the daily earnings screen for a woman who earns points from a man. A message sent today
 * shows as 10 points in the message line and total. A gift written into yesterday's log shows as
 * 52 points once yesterday is picked in the date dialog. The gift is added directly to server
 * state under its lock, with its time taken from a Calendar moved one day back, and day() formats
 * that calendar the way the date label is compared.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.widget.DatePicker;
import android.widget.TextView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.ui.dialog.mine.SelectDateDialog;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

public class TodayDataActivityTest extends AppTest {

    private static String text(TodayDataActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodaysEarningsAndAChosenDay() {
        BackendServer.Peer her = loginApp("13800000091");
        her.post("/api/users/updateUserInfo", "userNick", "小美", "userGender", State.WOMAN, "userBirthday", "1998-01-01");
        // He logs in on the server only, while the app stays logged in as her, so the screen shows
        // her earnings.
        BackendServer.Peer him = server.login("13900000092");
        him.post("/api/users/updateUserInfo", "userNick", "阿明", "userGender", State.MAN, "userBirthday", "1995-01-01");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        synchronized (server.state()) {
            // He is given 100 coins before messaging her; her 10 points for today come from that
            // one message.
            server.state().user(him.userId).coins = 100;
            State.Log gift = new State.Log();
            gift.userId = her.userId;
            gift.kind = "gift";
            gift.note = "收到礼物";
            gift.amount = 52;
            // points marks the amount as points, the unit the screen shows as 积分.
            gift.points = true;
            gift.time = server.state().time(yesterday.getTimeInMillis());
            server.state().logs.add(gift);
        }
        him.text(her.userId, "你好");
        TodayDataActivity a = start(TodayDataActivity.class);
        assertEquals(server.state().today(), text(a, R.id.time));
        // Earnings load after the screen opens, hence the wait. Gifts read 0 because the gift is
        // dated yesterday, and video time is zero because no call was made.
        waitUntil("today", () -> text(a, R.id.txt).equals("10积分"));
        assertEquals("0积分", text(a, R.id.gift));
        assertEquals("10积分", text(a, R.id.totle));
        assertEquals("00:00:00", text(a, R.id.videoTime));

        a.findViewById(R.id.selectDate).performClick();
        SelectDateDialog d = showing(SelectDateDialog.class);
        ((DatePicker) d.findViewById(R.id.datePicker)).updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        d.findViewById(R.id.sure).performClick();
        assertEquals(day(yesterday), text(a, R.id.time));
        waitUntil("yesterday", () -> text(a, R.id.gift).equals("52积分"));
        // For yesterday the message line is 0, so the total is the gift alone: 0 + 52 = 52.
        assertEquals("0积分", text(a, R.id.txt));
        assertEquals("52积分", text(a, R.id.totle));
    }

    private static String day(Calendar day) {
        // Calendar.MONTH is zero-based, hence the +1, and %02d pads; month index 2 on day 5 prints
        // as 03-05 after the year.
        return String.format("%d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }
}
