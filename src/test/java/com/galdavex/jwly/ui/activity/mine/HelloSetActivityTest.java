/*
 * Tests the greeting settings. open() logs in, adds any given text greetings through the API and
 * then opens the screen, keeping the backend record u. Tests add a text greeting through
 * EditDialog, delete one through TipDialog, or record a voice greeting by holding the add-voice
 * button. Each test checks the toast, the list and u.pickups.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.Manifest;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.manage.AudioRecorderManager;
import com.galdavex.jwly.ui.dialog.EditDialog;
import com.galdavex.jwly.ui.dialog.TipDialog;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelloSetActivityTest extends AppTest {

    private State.User u;
    private HelloSetActivity a;

    private void open(String... greetings) {
        BackendServer.Peer me = loginApp("13800000011");
        for (String g : greetings) me.post("/api/chat/pickup-settings/add", "pickupLine", g);
        u = server.state().user(me.userId);
        a = start(HelloSetActivity.class);
    }

    @Test
    public void addsATextGreeting() {
        open();
        waitUntil("empty list", () -> a.findViewById(R.id.empty_bg).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.addText).performClick();
        EditDialog dialog = showing(EditDialog.class);
        ((EditText) dialog.findViewById(R.id.content)).setText("嗨你好");
        dialog.findViewById(R.id.sure).performClick();
        waitToast("添加成功");
        waitUntil("greeting shown", () -> texts(a.getWindow().getDecorView()).contains("嗨你好"));
        // Each stored greeting is a JSON object; a text one keeps its words under "pickupLine".
        assertEquals("嗨你好", u.pickups.get(0).get("pickupLine").getAsString());
    }

    @Test
    public void deletesAGreeting() {
        open("早上好");
        waitUntil("greeting shown", () -> texts(a.getWindow().getDecorView()).contains("早上好"));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.action).performClick();
        showing(TipDialog.class).findViewById(R.id.sure).performClick();
        waitToast("删除成功");
        waitUntil("empty list", () -> a.findViewById(R.id.empty_bg).getVisibility() == View.VISIBLE);
        assertTrue(u.pickups.isEmpty());
    }

    @Test
    public void recordsAVoiceGreeting() throws Exception {
        open();
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View button = a.findViewById(R.id.addVoice);
        // Pressing down starts recording; idling the main looper 3 s lets time pass while it is
        // held.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The recorder stand-in writes no sound: the file the recorder was given gets a few bytes.
        Field recorder = HelloSetActivity.class.getDeclaredField("audioRecorderManager"), file = AudioRecorderManager.class.getDeclaredField("file");
        recorder.setAccessible(true);
        file.setAccessible(true);
        // Reflection reaches the activity's recorder and the file it records into, and three bytes
        // are written there so the upload has content.
        Files.write(((File) file.get(recorder.get(a))).toPath(), new byte[]{1, 2, 3});
        // The UP event at 3000 ms ends the recording, and the list then shows a 3-second voice
        // greeting.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 0, 0, 0));
        waitToast("添加成功");
        waitUntil("voice greeting shown", () -> texts(a.getWindow().getDecorView()).contains("语音招呼 3\""));
        assertTrue(u.pickups.get(0).get("voiceUrl").getAsString().contains("/files/"));
    }
}
