/*
 * Tests the privacy screen, where each switch hides one item of the profile. The gift wall flag is
 * set on the server first, and the screen must load that stored value. Then the test checks that
 * tapping one switch writes only its own flag.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.widget.Switch;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PrivacyActivityTest extends AppTest {

    @Test
    public void eachSwitchHidesItsOwnItem() {
        BackendServer.Peer me = loginApp("13800000011");
        // u is the live server object, so later assertions see the screen's writes directly.
        State.User u = server.state().user(me.userId);
        synchronized (server.state()) {
            u.hideGiftWall = "1";
        }
        PrivacyActivity a = start(PrivacyActivity.class);
        Switch giftWall = a.findViewById(R.id.giftWall);
        // Waits until the stored gift wall flag reaches the switch, which also means the settings
        // have loaded.
        waitUntil("stored settings", giftWall::isChecked);
        a.findViewById(R.id.charm).performClick();
        waitToast("设置成功");
        // Only the charm flag changes on that tap; wealth stays "0" and the gift wall keeps its
        // "1".
        assertEquals("1", u.hideCharm);
        assertEquals("0", u.hideWealth);
        assertEquals("1", u.hideGiftWall);
        a.findViewById(R.id.wealth).performClick();
        // The save is polled for because the request finishes after the click returns.
        waitUntil("wealth hidden", () -> u.hideWealth.equals("1"));
        assertEquals("1", u.hideCharm);
    }
}
