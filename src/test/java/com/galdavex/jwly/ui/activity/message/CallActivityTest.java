/*
 * Covers incoming calls to the app's user, a man online with 1000 coins, placed by the woman
 * through the IM relay's call endpoints. Two ways of announcing the call are checked: without
 * overlays allowed by the test, MainActivity opens CallActivity. With ShadowSettings allowing
 * overlays, a banner view is added to the window manager. For each way, accepting, refusing and
 * the caller hanging up are tried. Each test asserts which call screen opens, that the ring stops,
 * and the call's state at the relay. One more test checks that a video call is not rung when the
 * user's video setting is off.
 */
package com.galdavex.jwly.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.manage.AudioManager;
import com.galdavex.jwly.ui.base.MyApp;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import io.rong.calllib.RongCallClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CallActivityTest extends CallTest {

    /** She calls him; the screen MainActivity opens for it. */
    private Intent sheCalls(String mediaType) {
        // The ring starting is the sign the call reached the app; only then is MainActivity's next
        // started intent read.
        online(1000);
        her.im("/im/call/start", "targetId", "user_" + me.userId, "mediaType", mediaType, "extra", "{\"type\":\"1\"}");
        waitUntil("ring", () -> AudioManager.getInstance().isPlaying());
        return nextStarted(main);
    }

    private CallActivity incoming(String mediaType) {
        Intent next = sheCalls(mediaType);
        // The intent must target CallActivity and carry the caller's IM id, her user id with the
        // "user_" prefix.
        assertEquals(CallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("user_" + her.userId, next.getStringExtra("userId"));
        return open(CallActivity.class, next);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void acceptOpensTheVideoCall() {
        CallActivity a = incoming("VIDEO");
        assertEquals("邀请你视频通话", text(a, R.id.title));
        waitUntil("caller's name", () -> text(a, R.id.name).equals("小美"));
        a.findViewById(R.id.jieting).performClick();
        Intent next = nextStarted(a);
        assertEquals(VideoCallActivity.class.getName(), next.getComponent().getClassName());
        // lastCall() is the call the relay stored last, here the one she started.
        State.Call c = lastCall();
        waitUntil("connected at the relay", () -> c.connected);
        // Rooms are read under the server state's lock, as every other read of that state in these
        // tests is.
        synchronized (server.state()) {
            assertTrue(server.state().rooms.get(c.id).active);
        }
        // Accepting must also stop the ring.
        assertFalse(AudioManager.getInstance().isPlaying());
    }

    @Test
    public void refuseEndsTheCall() {
        CallActivity a = incoming("AUDIO");
        assertEquals("邀请你语音通话", text(a, R.id.title));
        a.findViewById(R.id.guaduan).performClick();
        // Refusing finishes the screen at once, before the relay has seen the end, so the end is
        // awaited separately.
        assertTrue(a.isFinishing());
        assertFalse(AudioManager.getInstance().isPlaying());
        State.Call c = lastCall();
        waitUntil("call ended at the relay", () -> c.ended);
    }

    @Test
    public void callerHangsUpWhileRinging() {
        CallActivity a = incoming("VIDEO");
        // She hangs up the call that is still ringing, found as the relay's latest.
        her.im("/im/call/hangup", "callId", lastCall().id);
        waitUntil("call screen closed", a::isFinishing);
        assertEquals("通话已结束", toast());
        assertFalse(AudioManager.getInstance().isPlaying());
    }

    @Test
    public void videoCallsOffAreNotRung() {
        online(1000);
        // Sets the field directly on the loaded user info, so no server round trip is involved.
        ReflectionHelpers.setField(MyApp.userInfoBean.getData(), "isVideo", false);   // he turned video calls off
        her.im("/im/call/start", "targetId", "user_" + me.userId, "mediaType", "VIDEO", "extra", "{\"type\":\"1\"}");
        // The session appearing proves the call was delivered; idle() then lets any ring or screen
        // start happen before the checks that none did.
        waitUntil("call arrived", () -> RongCallClient.getInstance().getCallSession() != null);
        idle();
        assertFalse(AudioManager.getInstance().isPlaying());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Finds the banner among the views added to the window manager by its accept button; returns
     * null when none is shown.
     */
    private View banner() {
        WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v.findViewById(R.id.jieting) != null) return v;
        }
        return null;
    }

    private View bannerCall(String mediaType) {
        // With overlays allowed the call is announced by the banner, which is awaited here and
        // must be ringing as it shows.
        ShadowSettings.setCanDrawOverlays(true);
        online(1000);
        her.im("/im/call/start", "targetId", "user_" + me.userId, "mediaType", mediaType, "extra", "{\"type\":\"1\"}");
        waitUntil("banner", () -> banner() != null);
        assertTrue(AudioManager.getInstance().isPlaying());
        // Looks the banner up again rather than keeping the one found inside the wait.
        return banner();
    }

    @Test
    public void bannerAcceptOpensTheVoiceCall() {
        View banner = bannerCall("AUDIO");
        assertEquals("语音通话", ((TextView) banner.findViewById(R.id.title)).getText().toString());
        banner.findViewById(R.id.jieting).performClick();
        Intent next = nextStarted(main);
        assertEquals(VoiceCallActivity.class.getName(), next.getComponent().getClassName());
        VoiceCallActivity call = open(VoiceCallActivity.class, next);
        // The voice screen's timer reading 00:00 is the sign used here that the call connected.
        waitUntil("connected", () -> text(call, R.id.timeTv).equals("00:00"));
        assertFalse(AudioManager.getInstance().isPlaying());
    }

    @Test
    public void bannerRefuseEndsTheCallAndTheRing() {
        View banner = bannerCall("VIDEO");
        banner.findViewById(R.id.guaduan).performClick();
        State.Call c = lastCall();
        waitUntil("call ended at the relay", () -> c.ended);
        assertFalse(AudioManager.getInstance().isPlaying());
    }

    @Test
    public void callerHangsUpWhileTheBannerRings() {
        bannerCall("VIDEO");
        her.im("/im/call/hangup", "callId", lastCall().id);
        waitUntil("call gone", () -> RongCallClient.getInstance().getCallSession() == null);
        // Advances the main looper a further second so any delayed removal of the banner runs
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, banner());
        assertFalse(AudioManager.getInstance().isPlaying());
    }
}
