/*
 * Stores settings in the single private preferences file named by NAME. It offers typed get and
 * put pairs, plus objects stored as JSON through Gson. Writes use apply, so they reach memory at
 * once and disk in the background.
 */
package com.galdavex.jwly.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SpUtils {
    private static final String NAME = "jwly_sp";

    private static SharedPreferences sp(Context context) {
        // Goes through the application context, so any Context can be passed, including a
        // short-lived Activity.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    // 没有时返回空串（请求头里直接使用）
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    // 对象以 JSON 保存
    public static void putObject(Context context, String key, Object object) {
        // A null object is stored as "", which getObject reads back as null.
        sp(context).edit().putString(key, object == null ? "" : new Gson().toJson(object)).apply();
    }

    public static <T> T getObject(Context context, String key, Class<T> cls) {
        String json = getString(context, key);
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed or mismatched JSON also yields null instead of throwing.
            return new Gson().fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static void clear(Context context) {
        // Wipes every key in this file only; other preference files are untouched.
        sp(context).edit().clear().apply();
    }
}
