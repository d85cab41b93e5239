/*
 * Tests the couple-matching screen, which polls the server on a timer. With a woman already
 * waiting in the match queue, the man is sent to a conversation with her tagged source "jzql" and
 * the screen finishes. With nobody waiting it gives up after 15 seconds with a toast and finishes.
 */
package com.galdavex.jwly.ui.activity.treehole;

import android.content.Intent;
import android.os.Looper;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.ui.activity.message.ConversationActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScenarioActivityTest extends AppTest {

    @Test
    public void matchesAWaitingUser() {
        BackendServer.Peer her = server.login("13600000002");
        her.post("/api/users/updateUserInfo", "userNick", "小美", "userGender", "女");
        // She joins the match queue before he opens the screen, so his poll finds her.
        her.post("/api/driftBottle/match-couple");
        BackendServer.Peer me = loginApp("13600000001");
        me.post("/api/users/updateUserInfo", "userNick", "阿明", "userGender", "男");
        ScenarioActivity a = start(ScenarioActivity.class);
        // Advancing the main looper's clock by 4 seconds fires the timed poll without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent chat = nextStarted(a);
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(her.userId, chat.getStringExtra("AppUserId"));
        assertEquals("jzql", chat.getStringExtra("source"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void givesUpAfterFifteenSeconds() {
        loginApp("13600000001");
        ScenarioActivity a = start(ScenarioActivity.class);
        // Five steps of 3 seconds make the 15 seconds of the test name; the always-true waitUntil
        // between steps lets each poll's answer be handled before the clock moves on.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            waitUntil("a poll answered", () -> true);
        }
        waitToast("当前无适合你的用户，再等待就好了");
        assertTrue(a.isFinishing());
    }
}
