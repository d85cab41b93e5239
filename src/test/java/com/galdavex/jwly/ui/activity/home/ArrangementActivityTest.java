package com.galdavex.jwly.ui.activity.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.ui.activity.message.CallTest;
import com.galdavex.jwly.ui.activity.message.VideoCallActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArrangementActivityTest extends CallTest {

    /** The video match entry of the home page; waits until he is in the pool. */
    private ArrangementActivity waiting() {
        online(1000);
        waitUntil("home entries", () -> main.findViewById(R.id.video_arrangement) != null);
        main.findViewById(R.id.video_arrangement).performClick();
        Intent next = nextStarted(main);
        // Type "1" is the video entry. HomeFragmentTest shows the voice entry sends "0".
        assertEquals("1", next.getStringExtra("type"));
        ArrangementActivity a = open(ArrangementActivity.class, next);
        assertEquals("正在为你匹配...", text(a, R.id.tip));
        // Joining the pool is a server call, so the check repeats until the pool holds an entry
        // for me.
        waitUntil("in the pool", () -> pool() != null);
        return a;
    }

    private Integer pool() {
        // Pool state is read under the state object's lock, as other shared-state reads here are.
        // Null means not pooled; otherwise the value is the pool type, 1 in these tests.
        synchronized (server.state()) {
            return server.state().matchPool.get(me.userId);
        }
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** She asks for a match; the push opens the match screen over the waiting one. */
    private ArrangementActivity matched(ArrangementActivity waiting) {
        her.post("/api/matchCall/match/request", "poolType", 1);
        Intent next = nextStarted(waiting);
        // The matched user comes in the "userId" extra with the "user_" prefix on her id.
        assertEquals("user_" + her.userId, next.getStringExtra("userId"));
        ArrangementActivity a = open(ArrangementActivity.class, next);
        assertTrue(waiting.isFinishing());
        waitUntil("her name", () -> text(a, R.id.name).equals("小美"));
        return a;
    }

    @Test
    public void joinWithRandomAvatarsAndLeaveThePool() {
        ArrangementActivity a = waiting();
        assertEquals(Integer.valueOf(1), pool());
        waitUntil("a random avatar", () -> ((ImageView) a.findViewById(R.id.headImg)).getDrawable() != null);
        a.findViewById(R.id.cancel).performClick();
        assertTrue(a.isFinishing());
        waitUntil("out of the pool", () -> pool() == null);
    }

    @Test
    public void nobodyWithinHalfAMinute() {
        ArrangementActivity a = waiting();
        // Advancing the main looper by 30 seconds reaches the no-match timeout. The screen then
        // toasts, finishes and leaves the pool.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("当前无适合你的用户，请稍后再试", toast());
        assertTrue(a.isFinishing());
        waitUntil("out of the pool", () -> pool() == null);
    }

    @Test
    public void acceptedMatchPlacesTheCall() {
        ArrangementActivity a = matched(waiting());
        assertEquals(View.VISIBLE, a.findViewById(R.id.accept).getVisibility());
        a.findViewById(R.id.accept).performClick();
        Intent call = nextStarted(a);
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        waitUntil("call placed", () -> lastCall() != null);
        assertEquals("user_" + her.userId, lastCall().to);
        // The call extra carries type "2", the same extra her own call uses in
        // herMatchCallIsJoinedWithoutRinging.
        assertEquals("{\"type\":\"2\"}", lastCall().extra);
    }

    @Test
    public void cancelledMatchReturnsToThePool() {
        ArrangementActivity a = matched(waiting());
        assertEquals(null, pool());
        a.findViewById(R.id.cancel).performClick();
        assertTrue(a.isFinishing());
        waitUntil("back in the pool", () -> pool() != null);
    }

    @Test
    public void herMatchCallIsJoinedWithoutRinging() {
        ArrangementActivity a = matched(waiting());
        // She starts a video call with the match extra over the IM endpoint. The call screen is
        // started from main, not from the match screen.
        her.im("/im/call/start", "targetId", "user_" + me.userId, "mediaType", "VIDEO", "extra", "{\"type\":\"2\"}");
        Intent call = nextStarted(main);
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        assertTrue(a.isFinishing());
        State.Call c = lastCall();
        // Her call counts as joined once the server marks it connected and holds a room under the
        // call id.
        waitUntil("joined", () -> c.connected);
        synchronized (server.state()) {
            assertNotNull(server.state().rooms.get(c.id));
        }
        // This AudioManager is the app's own class, not android.media's. Nothing is playing, so no
        // ringing sound ran.
        assertFalse(com.galdavex.jwly.manage.AudioManager.getInstance().isPlaying());
    }
}
