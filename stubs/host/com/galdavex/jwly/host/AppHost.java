package com.galdavex.jwly.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.ui.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the backend stand-in on a free loopback port, points the app at it (jwly.backend),
 * starts the launcher activity LoadingActivity under Robolectric and follows the screens it opens,
 * letting the main looper run. Prints the screen reached and writes a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start();
        System.setProperty("jwly.backend", server.url());
        try {
            connectWifi();
            Activity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            activity = follow(activity, 8000);
            View root = activity.getWindow().getDecorView();
            Dialog dialog = null;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) {
                    dialog = d;
                }
            }
            System.out.println("AppHost: screen " + activity.getClass().getName()
                    + (dialog == null ? "" : " with " + dialog.getClass().getSimpleName())
                    + ", texts " + texts(root, new ArrayList<>())
                    + (dialog == null ? "" : ", dialog texts " + texts(dialog.getWindow().getDecorView(), new ArrayList<>())));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                picture(root, dialog == null ? null : dialog.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("AppHost: picture " + png.getAbsolutePath());
        } finally {
            server.shutdown();
        }
    }

    /** The device's part: an active Wi-Fi network with internet, as the app checks it. */
    public static void connectWifi() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The Wi-Fi network exists only as capabilities on Robolectric's shadow, so the app's
        // connectivity check passes, but its requests do not go over Wi-Fi; they go straight to
        // the loopback backend.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Lets the main looper run for up to millis, following each activity the current one starts. */
    static Activity follow(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    activity = Robolectric.buildActivity(cls, next).setup().get();
                    end = Math.max(end, System.currentTimeMillis() + 3000);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The screen as drawn: the activity, and a showing dialog dimmed over it in the middle. */
    static Bitmap picture(View root, View dialog) {
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            canvas.drawColor(0x99000000);
            canvas.translate((w - dialog.getWidth()) / 2f, (h - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        return bitmap;
    }

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println("AppHost: " + (result.wasSuccessful() ? "OK" : "FAILED"));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
