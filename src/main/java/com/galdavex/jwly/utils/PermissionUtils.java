/*
 * Wraps runtime permission checks and requests. Each feature has a has… method and a request…
 * method that use the same permission set and pass a fixed request code, so
 * onRequestPermissionsResult can tell which request answered. The album set depends on the API
 * level. Notification and overlay access are read from system state instead of permission grants.
 */
package com.galdavex.jwly.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * 请求码：101 相册，105 录音，106 录音+相机，107 录音+相机+通知
 */
public class PermissionUtils {
    public static final int ALBUM = 101;
    public static final int AUDIO = 105;
    public static final int AUDIO_CAMERA = 106;
    public static final int AUDIO_CAMERA3 = 107;

    /**
     * True only if every listed permission is granted, and true for an empty list.
     */
    private static boolean has(Context context, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static String[] albumPermissions() {
        // From API 33, broad storage access is replaced by per-media permissions, so images and
        // video are asked for separately there.
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static boolean hasAlbumPermission(Context context) {
        return has(context, albumPermissions());
    }

    public static void requestAlbumPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, albumPermissions(), ALBUM);
    }

    public static boolean hasAudioPermission(Context context) {
        return has(context, Manifest.permission.RECORD_AUDIO);
    }

    public static void requestAudioPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, AUDIO);
    }

    public static boolean hasAudioCameraPermission(Context context) {
        return has(context, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    public static void requestAudioCameraPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, AUDIO_CAMERA);
    }

    // 来电时由 MainService 触发，连同通知权限一起申请
    public static void requestAudioCameraPermission3(Activity activity) {
        if (Build.VERSION.SDK_INT >= 33) {
            // POST_NOTIFICATIONS exists only from API 33, so older versions ask for the same set
            // without it, under the same request code.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS}, AUDIO_CAMERA3);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, AUDIO_CAMERA3);
        }
    }

    public static boolean hasNotificationPermission(Context context) {
        // Reads whether notifications are enabled for the app, which also reflects a user turning
        // them off in settings.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean hasOverlayPermission(Context context) {
        // Overlay access is granted from a system settings screen, not through requestPermissions.
        return Settings.canDrawOverlays(context);
    }
}
