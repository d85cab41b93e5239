/*
 * Shared JSON codec for the custom message contents in this package: encode turns key/value pairs
 * into UTF-8 JSON bytes, and parse reads such bytes back.
 */
package com.galdavex.jwly.viewsry;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 自定义消息内容与 JSON 互转
 */
class ContentJson {

    static JSONObject parse(byte[] data) {
        try {
            return new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Null or malformed bytes give an empty object, so the callers' optString reads return
            // "" instead of failing.
            return new JSONObject();
        }
    }

    // 按 key, value, key, value... 写成 JSON
    static byte[] encode(Object... keyValues) {
        JSONObject object = new JSONObject();
        try {
            // The i + 1 bound drops a trailing key with no value; for example ("a", "x", "b")
            // gives {"a":"x"}. Null values are written as "".
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                object.put((String) keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString().getBytes(StandardCharsets.UTF_8);
    }
}
