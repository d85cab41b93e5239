package com.galdavex.jwly;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.host.AppHost;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: the backend stand-in per test, the app pointed at it, and waiting helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start();
        System.setProperty("jwly.backend", server.url());
        MyApp.userInfoBean = null;
        MyApp.activityList.clear();
        MainActivity.page = 2; // the tab MainActivity opens on outlives a test
        AppHost.connectWifi();
        // Robolectric binds a service only to a binder it is given: MainActivity binds MainService.
        shadowOf(app()).setComponentNameAndServiceForBindService(new android.content.ComponentName(app(),
                com.galdavex.jwly.ui.activity.MainService.class), Robolectric.setupService(com.galdavex.jwly.ui.activity.MainService.class).onBind(null));
    }

    @After
    public void stopBackend() {
        System.clearProperty("jwly.backend");
        server.shutdown();
    }

    protected MyApp app() {
        return (MyApp) RuntimeEnvironment.getApplication();
    }

    /** Logs phone in through the backend and stores its token as the app's login does. */
    protected BackendServer.Peer loginApp(String phone) {
        BackendServer.Peer me = server.login(phone);
        SpUtils.putString(app(), "TOKEN", me.token);
        SpUtils.putBoolean(app(), "first", true);
        return me;
    }

    /** A user of the backend with a profile (nick, gender, birthday 1998-08-08), set through its API. */
    protected BackendServer.Peer user(String phone, String nick, String gender) {
        BackendServer.Peer p = server.login(phone);
        p.post("/api/users/updateUserInfo", "userNick", nick, "userGender", gender, "userBirthday", "1998-08-08");
        return p;
    }

    protected <T extends Activity> T start(Class<T> cls, String... extras) {
        Intent intent = new Intent(app(), cls);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until cond holds (replies come on OkHttp's threads); fails after 30 s. */
    protected static void waitUntil(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (cond.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until the app has no request under way (their replies are then on the main looper or done). */
    protected static void waitForReplies() {
        waitUntil("replies", () -> com.galdavex.jwly.net.HttpUtils.okHttpClient.dispatcher().runningCallsCount() == 0);
    }

    /** The next activity that activity starts, waiting for it. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil("an activity started by " + activity.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The showing dialog of that class, or null. */
    protected static <T extends Dialog> T showing(Class<T> cls) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(d) && d.isShowing()) {
                return cls.cast(d);
            }
        }
        return null;
    }

    /** Answers the album picker (Album library) the screen has just opened with one new small image file named name. */
    protected java.io.File pickFromAlbum(String name) throws java.io.IOException {
        java.io.File f = new java.io.File(app().getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        com.yanzhenjie.album.AlbumFile file = new com.yanzhenjie.album.AlbumFile();
        file.setPath(f.getPath());
        file.setMediaType(com.yanzhenjie.album.AlbumFile.TYPE_IMAGE);
        com.yanzhenjie.album.Action<ArrayList<com.yanzhenjie.album.AlbumFile>> result = com.yanzhenjie.album.app.album.AlbumActivity.sResult;
        assertTrue("no album open", result != null);
        com.yanzhenjie.album.app.album.AlbumActivity.sResult = null;
        result.onAction(new ArrayList<>(List.of(file)));
        return f;
    }

    /** Picks a new file (name, AlbumFile.TYPE_IMAGE / TYPE_VIDEO) in the album screen that opener just started. */
    protected static void pickFromAlbum(Activity opener, String name, int mediaType) {
        assertTrue(com.yanzhenjie.album.app.album.AlbumActivity.class.getName().equals(nextStarted(opener).getComponent().getClassName()));
        java.io.File f = new java.io.File(opener.getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        com.yanzhenjie.album.AlbumFile a = new com.yanzhenjie.album.AlbumFile();
        a.setPath(f.getPath());
        a.setMediaType(mediaType);
        com.yanzhenjie.album.app.album.AlbumActivity.sResult.onAction(new ArrayList<>(List.of(a)));
        idle();
    }

    /** Picks an emoji in an EmojiPickerView, as a tap on it does (its emoji grid loads no data here). */
    protected static void pickEmoji(View picker, String emoji) {
        try {
            java.lang.reflect.Field f = picker.getClass().getDeclaredField("onEmojiPickedListener");
            f.setAccessible(true);
            ((androidx.core.util.Consumer<Object>) f.get(picker)).accept(new androidx.emoji2.emojipicker.EmojiViewItem(emoji, new ArrayList<>()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        idle();
    }

    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
