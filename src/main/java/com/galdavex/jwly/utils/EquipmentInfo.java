/*
 * Supplies a device identifier that is worked out once per process and cached in a static field.
 */
package com.galdavex.jwly.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.galdavex.jwly.ui.base.MyApp;

import java.util.UUID;

public class EquipmentInfo {
    private static String uuid;

    // 设备标识：优先 ANDROID_ID，取不到时生成一个并单独保存（退出登录清空 SpUtils 也不变）
    @SuppressLint("HardwareIds")
    public static synchronized String getUUID() {
        if (uuid != null) {
            return uuid;
        }
        // Uses the application instance, so callers need no Context.
        Context context = MyApp.getInstance();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty ANDROID_ID, or this specific value, falls back to an id kept in the private
        // "device" preferences file.
        if (StringUtils.isEmpty(id) || "9774d56d682e549c".equals(id)) {
            SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            id = sp.getString("uuid", "");
            if (StringUtils.isEmpty(id)) {
                // A random UUID with its dashes removed, which is 32 hex characters. It is saved
                // with apply and reused on later launches.
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("uuid", id).apply();
            }
        }
        uuid = id;
        return uuid;
    }
}
