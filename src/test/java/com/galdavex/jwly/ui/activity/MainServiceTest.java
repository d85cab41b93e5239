package com.galdavex.jwly.ui.activity;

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
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;

import io.rong.imlib.Relay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainServiceTest extends AppTest {
    private BackendServer.Peer me, she;
    private MainActivity main;

    private void open() {
        me = loginApp("13800000081");
        me.post("/api/users/updateUserInfo", "userNick", "阿明", "userGender", State.MAN, "userBirthday", "1995-05-05");
        she = server.login("13900000082");
        she.post("/api/users/updateUserInfo", "userNick", "小美", "userGender", State.WOMAN, "userBirthday", "1998-05-05");
        main = start(MainActivity.class);
        waitUntil("IM connected", () -> ("user_" + me.userId).equals(Relay.userId()));
    }

    /** The banner on screen. */
    private static View banner() {
        return (View) field("mNotificationView", TopNotificationManager.getInstance(null));
    }

    /** Overlay permission granted; the banner manager (a singleton kept from an earlier test's application) afresh. */
    private void overlay() throws Exception {
        Field f = TopNotificationManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        TopNotificationManager.getInstance(app());
        ShadowSettings.setCanDrawOverlays(true);
    }

    private static Object field(String name, Object of) {
        try {
            Field f = of.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(of);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void noOverlay() {
        ShadowSettings.setCanDrawOverlays(false);
    }

    @Test
    public void messageLightsTheDotAndItsBannerOpensTheChat() throws Exception {
        open();
        overlay();
        main.findViewById(R.id.message).performClick();
        she.text(me.userId, "在吗");
        waitUntil("message tab refreshed", () -> texts(main.findViewById(R.id.frame)).contains("在吗"));
        waitUntil("message dot", () -> ((TextView) main.findViewById(R.id.message_dot)).getText().toString().equals("1")
                && main.findViewById(R.id.message_dot).getVisibility() == View.VISIBLE);
        waitUntil("banner", () -> banner() != null && texts(banner()).contains("小美") && texts(banner()).contains("在吗"));
        banner().performClick();
        Intent chat = shadowOf(app()).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(she.userId, chat.getStringExtra("AppUserId"));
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
        she.im("/im/call/start", "targetId", "user_" + me.userId, "mediaType", "VIDEO", "extra", "{\"type\":\"1\"}");
        Intent call = nextStarted(main);
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("video", call.getStringExtra("type"));
    }
}
