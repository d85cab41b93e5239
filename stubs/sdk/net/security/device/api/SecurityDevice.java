// Stand-in for the device-risk SDK's SecurityDevice: starts at once with success (10000); the device token is "sd_" + the device's ANDROID_ID (no network; the backend judges the token).
package net.security.device.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.Map;

public class SecurityDevice {
    public static final int SUCCESS = 10000;
    public static final int NOT_INITED = 10001;
    private static final SecurityDevice INSTANCE = new SecurityDevice();
    private volatile String deviceId;

    public static SecurityDevice getInstance() {
        return INSTANCE;
    }

    public void initWithOptions(Context context, String appKey, Map<String, String> options, SecurityInitListener listener) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = id == null || id.isEmpty() ? "unknown" : id;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitFinish(SUCCESS));
    }

    public SecurityToken getDeviceToken() {
        String id = deviceId;
        return id == null ? new SecurityToken(NOT_INITED, null) : new SecurityToken(SUCCESS, "sd_" + id);
    }
}
