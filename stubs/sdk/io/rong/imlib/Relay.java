// Stand-in for the RongCloud IM/call connection: the link of the IM and call stand-ins to the backend stand-in's IM relay (OkHttp HTTP + WebSocket, base from System property "jwly.backend").
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public final class Relay {

    /** Answer of a relay call, on the main thread: code is the HTTP status (0 = no answer), body the JSON or null. */
    public interface Result {
        void done(int code, JsonElement body);
    }

    /** Receives the socket's call signals ({"kind":"call",...}) and the end of the connection, on the main thread. */
    public interface CallSignals {
        void onCallSignal(JsonObject signal);

        void onDisconnected();
    }

    public static CallSignals callSignals;
    static Context context;
    static String token;
    static String userId;
    static WebSocket socket;
    private static final OkHttpClient HTTP = new OkHttpClient();

    private Relay() {
    }

    public static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static String base() {
        String b = System.getProperty("jwly.backend");
        return b == null || b.isEmpty() ? null : (b.endsWith("/") ? b.substring(0, b.length() - 1) : b);
    }

    public static String userId() {
        return userId;
    }

    /** The application context: the one given to init, else the running application. */
    public static Context context() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
        }
        return context;
    }

    public static void get(String pathAndQuery, Result r) {
        call(pathAndQuery, null, r);
    }

    public static void post(String path, JsonObject body, Result r) {
        call(path, RequestBody.create(body.toString(), MediaType.parse("application/json; charset=utf-8")), r);
    }

    /** Stores a message's file at the relay (/im/upload); the answer is {"url":..}, where it is served. */
    static void upload(String name, byte[] data, Result r) {
        call("/im/upload?name=" + URLEncoder.encode(name, StandardCharsets.UTF_8), RequestBody.create(data, MediaType.parse("application/octet-stream")), r);
    }

    private static void call(String path, RequestBody body, Result r) {
        if (base() == null || token == null) {
            main(() -> r.done(0, null));
            return;
        }
        Request.Builder b = new Request.Builder().url(base() + path).header("im-token", token);
        if (body != null) {
            b.post(body);
        }
        HTTP.newCall(b.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main(() -> r.done(0, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String text = response.body() == null ? "" : response.body().string();
                response.close();
                JsonElement json = null;
                try {
                    json = text.isEmpty() ? null : JsonParser.parseString(text);
                } catch (RuntimeException ignored) {
                }
                JsonElement answer = json;
                main(() -> r.done(code, answer));
            }
        });
    }

    /** Opens the socket for this token; events come to the listener on OkHttp's thread. */
    static void open(String t, WebSocketListener listener) {
        close();
        token = t;
        HttpUrl url = HttpUrl.get(base() + "/im/ws").newBuilder().addQueryParameter("token", t).build();
        socket = HTTP.newWebSocket(new Request.Builder().url(url).build(), listener);
    }

    static void close() {
        if (socket != null) {
            socket.close(1000, null);
        }
        socket = null;
        token = null;
        userId = null;
        if (callSignals != null) {
            callSignals.onDisconnected();
        }
    }
}
