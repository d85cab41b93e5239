package com.galdavex.jwly.ui.activity.message;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.manage.AudioManager;
import com.galdavex.jwly.manage.TopNotificationManager;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.message.CallDialog;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import io.rong.calllib.RongCallClient;

import static org.robolectric.Shadows.shadowOf;

/** Call tests: the app's user (a man with coins) on the main screen, IM connected, and a woman as the other side. */
public abstract class CallTest extends AppTest {
    protected BackendServer.Peer me, her;
    protected MainActivity main;

    /** Leaves no call, ring, banner or call screen listener behind: they live as long as the JVM. */
    @After
    public void endCalls() {
        RongCallClient calls = RongCallClient.getInstance();
        if (calls.getCallSession() != null) {
            calls.hangUpCall(calls.getCallSession().getCallId());
            idle();
        }
        calls.setVoIPCallListener(null);
        AudioManager.getInstance().stopAudio();
        TopNotificationManager.getInstance(app()).dismiss();
        VideoCallActivity.mLocalVideo = null;
        VideoCallActivity.mRemoteVideo = null;
    }

    protected void online(int coins) {
        online(coins, State.MAN);
    }

    /** The app's user of that gender, her (or him) of the other. */
    protected void online(int coins, String gender) {
        me = loginApp("13900000091");
        her = server.login("13900000092");
        synchronized (server.state()) {
            State.User m = server.state().user(me.userId), w = server.state().user(her.userId);
            m.nick = "阿明";
            m.gender = gender;
            m.coins = coins;
            w.nick = "小美";
            w.avatar = "/files/her.png";
            w.gender = State.MAN.equals(gender) ? State.WOMAN : State.MAN;
        }
        // Robolectric's player plays only media it is told of: any (the ring tones) will do.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        main = start(MainActivity.class);
        waitUntil("IM connected", () -> {
            synchronized (server.state()) {
                return server.state().imSockets.containsKey("user_" + me.userId) && MyApp.userInfoBean != null;
            }
        });
    }

    /** Opens the chat with her and taps the call dialog's button (R.id.video or R.id.voice) once that call is unlocked. */
    protected ConversationActivity tapCall(int button) {
        ConversationActivity chat = start(ConversationActivity.class, "userId", "user_" + her.userId, "AppUserId", her.userId);
        int price = button == R.id.video ? R.id.videoPrice : R.id.voicePrice;
        waitUntil("call dialog with the call unlocked", () -> {
            CallDialog d = showing(CallDialog.class);
            if (d != null && ((TextView) d.findViewById(price)).getText().toString().endsWith("金币/分钟")) return true;
            if (d != null) d.dismiss();
            chat.findViewById(R.id.videoBt).performClick();
            return false;
        });
        showing(CallDialog.class).findViewById(button).performClick();
        return chat;
    }

    /** Places a call to her from the chat; the call screen it opens. */
    protected Intent placeFromChat(int button) {
        return nextStarted(tapCall(button));
    }

    /** The screen an intent opens, built and resumed. */
    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    /** The last start of a service of that class (MainActivity starts MainService before). */
    protected Intent startedService(Class<?> cls) {
        Intent found = null;
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(cls.getName())) found = i;
        }
        return found;
    }

    /** The call screen shows her ringing (the call placed at the relay); then she takes the call there. */
    protected void ringsUntilSheTakesIt(Activity a) {
        TextView time = a.findViewById(R.id.timeTv);
        waitUntil("ringing", () -> time.getText().toString().equals("等待对方接受邀请...") && RongCallClient.getInstance().getCallSession().getCallId() != null);
        her.im("/im/call/accept", "callId", lastCall().id);
    }

    /** She answers the call as her app would: the call room, then accept. */
    protected void sheAccepts(State.Call c, String callType) {
        her.post("/api/chat/createACallRoom", "userId", me.userId, "roomId", c.id, "callType", callType, "source", 1);
        her.im("/im/call/accept", "callId", c.id);
    }

    /** VideoService's floating window. */
    protected static View floatingWindow() {
        idle();
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v.findViewById(R.id.floatTime) != null) return v;
        }
        throw new AssertionError("no floating window");
    }

    protected State.Call lastCall() {
        synchronized (server.state()) {
            State.Call last = null;
            for (State.Call c : server.state().calls.values()) last = c;
            return last;
        }
    }
}
