/*
 * Robolectric tests of how a running MainActivity reacts to events from the IM relay: chat
 * messages, system notices and incoming calls, with the unread dot and the top banner drawn over
 * other apps. The banner is read by reflection from TopNotificationManager's singleton, which
 * overlay() resets and points at this test's application, together with granting the overlay
 * permission that noOverlay() withdraws after each test. Call tests make her start or hang up a
 * call through the relay and check which activity, if any, MainActivity starts, including its own
 * permission request when microphone and camera are missing.
 */
package com.galdavex.jwly.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.manage.TopNotificationManager;
import com.galdavex.jwly.ui.activity.message.CallActivity;
import com.galdavex.jwly.ui.activity.message.ConversationActivity;
import com.galdavex.jwly.ui.activity.message.SystemMessageActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;

import io.rong.imlib.Relay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainServiceTest extends AppTest {
    /**
     * me is logged into the app; she exists only on the server and acts through her peer.
     */
    private BackendServer.Peer me, she;
    private MainActivity main;

    private void open() {
        users();
        main = start(MainActivity.class);
        // The relay reports the "user_"-prefixed id once the app's IM login is done, so messages
        // sent after this reach the app.
        waitUntil("IM connected", () -> ("user_" + me.userId).equals(Relay.userId()));
    }

    private void users() {
        me = loginApp("13800000081");
        me.post("/api/users/updateUserInfo", "userNick", "阿明", "userGender", State.MAN, "userBirthday", "1995-05-05");
        she = server.login("13900000082");
        she.post("/api/users/updateUserInfo", "userNick", "小美", "userGender", State.WOMAN, "userBirthday", "1998-05-05");
    }

    /** The banner on screen. */
    private static View banner() {
        // Reads the manager's private view field; null while no banner is shown.
        return (View) field("mNotificationView", TopNotificationManager.getInstance(null));
    }

    /** Overlay permission granted; the banner manager (a singleton kept from an earlier test's application) afresh. */
    private void overlay() throws Exception {
        // Clears the static singleton so the next getInstance(app()) binds it to this test's
        // application.
        Field f = TopNotificationManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        TopNotificationManager.getInstance(app());
        ShadowSettings.setCanDrawOverlays(true);
    }

    private static Object field(String name, Object of) {
        try {
            // getDeclaredField looks only at the object's own class, not its superclasses; any
            // lookup error becomes an IllegalStateException.
            Field f = of.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(of);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void noOverlay() {
        // Runs after every test, so overlay permission never carries into the next one.
        ShadowSettings.setCanDrawOverlays(false);
    }

    @Test
    public void messageLightsTheDotAndItsBannerOpensTheChat() throws Exception {
        open();
        overlay();
        main.findViewById(R.id.message).performClick();
        she.text(me.userId, "在吗");
        // The message tab's list must show her text before the dot and banner are checked.
        waitUntil("message tab refreshed", () -> texts(main.findViewById(R.id.frame)).contains("在吗"));
        waitUntil("message dot", () -> ((TextView) main.findViewById(R.id.message_dot)).getText().toString().equals("1")
                && main.findViewById(R.id.message_dot).getVisibility() == View.VISIBLE);
        waitUntil("banner", () -> banner() != null && texts(banner()).contains("小美") && texts(banner()).contains("在吗"));
        banner().performClick();
        // The banner starts the chat from the application context, so the intent is read from the
        // application's shadow.
        Intent chat = shadowOf(app()).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat gets her bare id under "AppUserId", unlike the "user_"-prefixed "userId" extras
        // elsewhere.
        assertEquals(she.userId, chat.getStringExtra("AppUserId"));
    }

    @Test
    public void messagesWaitingAtStartCountOnTheDot() {
        users();
        // Both messages arrive before MainActivity starts, so the dot must count unread messages
        // already waiting, here 2.
        she.text(me.userId, "在吗");
        she.text(me.userId, "人呢");
        main = start(MainActivity.class);
        waitUntil("message dot", () -> ((TextView) main.findViewById(R.id.message_dot)).getText().toString().equals("2")
                && main.findViewById(R.id.message_dot).getVisibility() == View.VISIBLE);
    }

    @Test
    public void systemMessageBannerOpensSystemMessages() throws Exception {
        open();
        overlay();
        server.state().notice(me.userId, "系统维护通知");
        waitUntil("banner", () -> banner() != null && texts(banner()).contains("系统维护通知"));
        banner().performClick();
        assertEquals(SystemMessageActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void incomingCallOpensTheCallScreen() {
        open();
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // A VIDEO call from her, given microphone and camera, must open the call screen with type
        // "video".
        she.im("/im/call/start", "targetId", "user_" + me.userId, "mediaType", "VIDEO", "extra", "{\"type\":\"1\"}");
        Intent call = nextStarted(main);
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("video", call.getStringExtra("type"));
    }

    /** Her call rings on the banner; she hangs up, and before the phone has shown it he taps button. */
    private void tapAsSheHangsUp(int button) throws Exception {
        she.im("/im/call/start", "targetId", "user_" + me.userId, "mediaType", "VIDEO", "extra", "{\"type\":\"1\"}");
        waitUntil("call banner", () -> banner() != null && banner().findViewById(button) != null);
        String callId;
        synchronized (server.state()) {
            // Takes the last value in the calls map's iteration order as her newest call.
            callId = ((State.Call) server.state().calls.values().toArray()[server.state().calls.size() - 1]).id;
        }
        she.im("/im/call/hangup", "callId", callId);
        Thread.sleep(500);   // her hang-up reaches the phone, still to be handled
        banner().findViewById(button).performClick();
        // Runs the main looper so the tap and her hang-up are both processed.
        idle();
    }

    @Test
    public void answeringOrRefusingACallSheHasEndedOpensNothing() throws Exception {
        // Here the overlay is granted before open(), so the call banner can appear.
        overlay();
        open();
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        synchronized (server.state()) {
            // Enough coins that answering is not blocked by the balance.
            server.state().user(me.userId).coins = 1000;
        }
        // jieting answers and guaduan refuses; both taps hit a call she has already ended.
        tapAsSheHangsUp(R.id.jieting);
        waitToast("通话已结束");
        tapAsSheHangsUp(R.id.guaduan);
        waitForReplies();
        idle();
        // Neither the answer nor the refusal may start an activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** Waits for MainActivity's permission request (no call screen before it is answered), then answers it. */
    private void answerPermission(boolean grant) {
        waitUntil("permission asked", () -> shadowOf(main).getLastRequestedPermission() != null);
        // The first started activity must be the permission request and nothing may follow it, so
        // no call screen opens before the answer.
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so only the refusal needs
        // filling.
        int[] results = new int[asked.requestedPermissions.length];
        if (grant) shadowOf(app()).grantPermissions(asked.requestedPermissions);
        else java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /** Without microphone and camera the call waits while MainActivity asks for them; granted, it rings; refused, it ends. */
    @Test
    public void incomingCallWithoutPermissionAsksFirst() {
        open();
        she.im("/im/call/start", "targetId", "user_" + me.userId, "mediaType", "VIDEO", "extra", "{\"type\":\"1\"}");
        answerPermission(true);
        assertEquals(CallActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void incomingCallEndsWhenPermissionIsRefused() {
        open();
        she.im("/im/call/start", "targetId", "user_" + me.userId, "mediaType", "AUDIO", "extra", "{\"type\":\"1\"}");
        answerPermission(false);
        waitUntil("call ended at the relay", () -> {
            synchronized (server.state()) {
                // The relay marks her only call ended once MainActivity turns the call down.
                return server.state().calls.values().iterator().next().ended;
            }
        });
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
