/*
 * Tests the voice-call screen under Robolectric against the in-process backend that CallTest
 * provides. Each test first runs call(), which goes online, places an audio call from the chat
 * screen, lets the peer pick up and waits for the call timer. It then exercises one feature of the
 * connected screen. The helpers server, her, lastCall, sheAccepts, open, placeFromChat and
 * waitUntil all come from the base class. Checks cover both the UI (texts, toasts, started
 * intents, finishing state) and the backend state, which is read inside a synchronized block on
 * server.state().
 */
package com.galdavex.jwly.ui.activity.message;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.manage.AudioManager;
import com.galdavex.jwly.ui.activity.UserCenterActivity;
import com.galdavex.jwly.ui.dialog.message.GiftShopDialog;
import com.galdavex.jwly.ui.dialog.mine.PaySelectDialog;
import com.galdavex.jwly.ui.dialog.mine.RechargeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VoiceCallActivityTest extends CallTest {

    /**
     * Returns only when the timer text reads "00:00", which the tests treat as the moment the call
     * connected, so later timer checks count from here.
     */
    private VoiceCallActivity call() {
        online(1000);
        Intent next = placeFromChat(R.id.voice);
        // Checks the chat screen routes the voice button to this activity before opening it, so a
        // wrong target fails here rather than inside open().
        assertEquals(VoiceCallActivity.class.getName(), next.getComponent().getClassName());
        VoiceCallActivity a = open(VoiceCallActivity.class, next);
        ringsUntilSheTakesIt(a);
        waitUntil("connected", () -> text(a, R.id.timeTv).equals("00:00"));
        return a;
    }

    /**
     * The id must point at a TextView, otherwise the cast throws ClassCastException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void callFromTheChatConnectsWithSpeakerAndMicrophone() {
        VoiceCallActivity a = call();
        assertEquals("AUDIO", lastCall().mediaType);
        // The ringing sound must have stopped once the call connected.
        assertFalse(AudioManager.getInstance().isPlaying());
        waitUntil("her name", () -> text(a, R.id.name).equals("小美"));
        a.findViewById(R.id.speaker).performClick();
        a.findViewById(R.id.microphone).performClick();
        assertEquals("扬声器已开", text(a, R.id.speakerTv));
        assertEquals("麦克风已关", text(a, R.id.microphoneTv));
    }

    @Test
    public void giftAndRecharge() {
        VoiceCallActivity a = call();
        // The gift button is clicked again on every poll until the shop dialog appears, so a click
        // made before the screen is ready does not fail the test.
        waitUntil("gift list", () -> {
            a.findViewById(R.id.liwu).performClick();
            return showing(GiftShopDialog.class) != null;
        });
        GiftShopDialog shop = showing(GiftShopDialog.class);
        RecyclerView gifts = shop.findViewById(R.id.recyclerView);
        waitUntil("gifts shown", () -> gifts.getChildCount() > 0);
        gifts.getChildAt(0).performClick();
        shop.findViewById(R.id.send).performClick();
        waitUntil("gift sent", () -> {
            // The backend's message list is read while holding the lock on its state object, as
            // every backend read in these tests does.
            synchronized (server.state()) {
                return server.state().messages.stream().anyMatch(m -> m.objectName.equals("GT:GiftMsg"));
            }
        });
        a.findViewById(R.id.chongzhi).performClick();
        RecyclerView list = showing(RechargeDialog.class).findViewById(R.id.recyclerView);
        // Clicks the first recharge row only once the list has rows, and repeats until the
        // pay-method dialog is showing.
        waitUntil("pay methods", () -> {
            if (list.getChildCount() > 0) list.getChildAt(0).performClick();
            return showing(PaySelectDialog.class) != null;
        });
    }

    @Test
    public void hangUpEndsTheRoom() {
        VoiceCallActivity a = call();
        State.Call c = lastCall();
        sheAccepts(c, "0");
        a.findViewById(R.id.guaduan).performClick();
        assertTrue(a.isFinishing());
        // Both must hold: the room kept under the call's id is inactive, and the call record
        // itself is marked ended.
        waitUntil("room and call ended", () -> {
            synchronized (server.state()) {
                return !server.state().rooms.get(c.id).active && c.ended;
            }
        });
    }

    @Test
    public void peerHangsUp() {
        VoiceCallActivity a = call();
        // The peer sends the hangup request for the last call's id; the screen must close on its
        // own and show the call-ended toast.
        her.im("/im/call/hangup", "callId", lastCall().id);
        waitUntil("call screen closed", a::isFinishing);
        assertEquals("通话已结束", toast());
    }

    @Test
    public void busyLine() {
        online(1000);
        // A third user calls her first, so she is already in a call when ours is placed and the
        // backend answers busy.
        server.login("13900000093").im("/im/call/start", "targetId", "user_" + her.userId, "mediaType", "AUDIO", "extra", "");
        VoiceCallActivity a = open(VoiceCallActivity.class, placeFromChat(R.id.voice));
        waitToast("对方忙线中");
        assertTrue(a.isFinishing());
    }

    @Test
    public void floatingWindowLeadsBackToTheVoiceCall() {
        VoiceCallActivity a = call();
        // Overlay drawing is allowed so leaving the screen can hand over to the floating window.
        // Idling the main looper for 3 s moves the timer to 00:03.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        a.findViewById(R.id.back).performClick();
        Intent service = startedService(VideoService.class);
        // The recorded service intent is run by hand, because Robolectric only records
        // startService calls and does not execute them.
        Robolectric.buildService(VideoService.class, service).create().startCommand(0, 1);
        View floating = floatingWindow();
        assertEquals("00:03", ((TextView) floating.findViewById(R.id.floatTime)).getText().toString());
        // DOWN and UP at the same point with no move in between form a tap, which must reopen the
        // call screen.
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent back = shadowOf(app()).getNextStartedActivity();
        assertEquals(VoiceCallActivity.class.getName(), back.getComponent().getClassName());
        VoiceCallActivity again = open(VoiceCallActivity.class, back);
        // The reopened screen shows 00:03, the same elapsed time, rather than restarting from
        // 00:00.
        assertEquals("00:03", text(again, R.id.timeTv));
    }

    @Test
    public void peerProfile() {
        VoiceCallActivity a = call();
        a.findViewById(R.id.userinfo).performClick();
        Intent next = nextStarted(a);
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(her.userId, next.getStringExtra("userId"));
    }
}
