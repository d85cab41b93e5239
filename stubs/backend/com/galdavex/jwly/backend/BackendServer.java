package com.galdavex.jwly.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the app's backend (its server can't be had here): one MockWebServer on a free loopback
 * port whose dispatcher computes each reply from the in-memory {@link State}. It serves the app's
 * HTTP API (envelope {code, message, data}), the risk check, the push websocket
 * /ws/notification/{userId}, the IM relay (/im/...) and uploaded files. Point the app at it with the
 * JVM property jwly.backend = {@link #url()}.
 */
public class BackendServer {
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    interface Route {
        Object handle(Req q) throws Fail;
    }

    static class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final MockWebServer server = new MockWebServer();
    final State state = new State();
    final Map<String, Route> routes = new HashMap<>();
    final ImRelay im = new ImRelay(state);
    final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "backend-ticker");
        t.setDaemon(true);
        return t;
    });

    BackendServer() {
        UserApi.register(this);
        SocialApi.register(this);
        ShopApi.register(this);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                return handle(r);
            }
        });
    }

    public static BackendServer start() {
        BackendServer b = new BackendServer();
        try {
            b.server.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        b.state.base = b.url();
        b.ticker.scheduleAtFixedRate(b.state::tick, 1, 1, TimeUnit.SECONDS);
        return b;
    }

    /** e.g. http://127.0.0.1:43210 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public State state() {
        return state;
    }

    public void shutdown() {
        ticker.shutdownNow();
        synchronized (state) {
            for (Map<String, List<WebSocket>> m : List.of(state.pushSockets, state.imSockets))
                for (List<WebSocket> l : m.values()) for (WebSocket ws : l) ws.close(1000, "bye");
        }
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    void on(String path, Route r) {
        routes.put(path, r);
    }

    MockResponse handle(RecordedRequest r) {
        String path = r.getRequestUrl().encodedPath();
        try {
            if (path.startsWith("/ws/notification/")) return pushSocket(r, path.substring("/ws/notification/".length()));
            if (path.equals("/im/ws")) return im.socket(r);
            if (path.startsWith("/im/")) return im.http(r, path);
            if (path.startsWith("/files/")) {
                byte[] b;
                synchronized (state) {
                    b = state.files.get(path);
                }
                return new MockResponse().setBody(new Buffer().write(b == null ? PNG : b)).setHeader("Content-Type", "image/png");
            }
            Req q = new Req(this, r);
            synchronized (state) {
                if (path.equals("/houtai/riskUserIdentification")) {
                    String t = q.str("deviceToken");
                    return envelope(200, "success", String.valueOf(!t.isEmpty() && !t.startsWith("risk") && !state.riskyTokens.contains(t)));
                }
                if (path.startsWith("/pay/")) {   // the pay provider's cashier page and its notification
                    State.Order od = state.orders.get(q.str("orderNo"));
                    if (od == null) return envelope(100001, "订单不存在", null);
                    if (path.equals("/pay/notify")) state.payOrder(od.no);
                    return envelope(200, "success", State.o("orderNo", od.no, "amount", od.amount, "paid", od.paid));
                }
                Route route = routes.get(path);
                if (route == null) return new MockResponse().setResponseCode(404);
                return envelope(200, "success", route.handle(q));
            }
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return envelope(100500, "服务异常：" + e, null);
        }
    }

    static MockResponse envelope(int code, String message, Object data) {
        JsonObject j = State.o("code", code, "message", message, "data", data);
        return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8").setBody(j.toString());
    }

    MockResponse pushSocket(RecordedRequest r, String userId) {
        synchronized (state) {
            State.User u = state.byToken(r.getHeader("satoken"));
            if (u == null || !u.id.equals(userId)) return new MockResponse().setResponseCode(401);
        }
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                synchronized (state) {
                    state.addSocket(state.pushSockets, userId, ws);
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
                gone(ws);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                gone(ws);
            }

            void gone(WebSocket ws) {
                synchronized (state) {
                    state.dropSocket(state.pushSockets, userId, ws);
                }
            }
        });
    }

    /** One request: the caller (from the satoken header) and the JSON / form / multipart body. */
    static class Req {
        final BackendServer b;
        final State s;
        final RecordedRequest r;
        JsonObject body = new JsonObject();
        final List<String[]> files = new ArrayList<>();   // {name, stored path}

        Req(BackendServer b, RecordedRequest r) {
            this.b = b;
            this.s = b.state;
            this.r = r;
            String type = String.valueOf(r.getHeader("Content-Type"));
            Buffer buf = r.getBody();
            try {
                if (type.startsWith("multipart/")) {
                    MultipartReader mr = new MultipartReader(buf, MediaType.get(type).parameter("boundary"));
                    for (MultipartReader.Part p; (p = mr.nextPart()) != null; ) {
                        String cd = String.valueOf(p.headers().get("Content-Disposition"));
                        int i = cd.indexOf("filename=\"");
                        byte[] bytes = p.body().readByteArray();
                        if (i < 0) continue;
                        String name = cd.substring(i + 10, cd.indexOf('"', i + 10)).replaceAll("[^A-Za-z0-9._-]", "_");
                        String path;
                        synchronized (s) {
                            path = "/files/up" + s.nextId() + "/" + name;
                            s.files.put(path, bytes);
                        }
                        files.add(new String[]{name, path});
                    }
                } else if (type.startsWith("application/x-www-form-urlencoded")) {
                    for (String kv : buf.readUtf8().split("&")) {
                        String[] p = kv.split("=", 2);
                        if (p.length == 2) body.addProperty(URLDecoder.decode(p[0], StandardCharsets.UTF_8), URLDecoder.decode(p[1], StandardCharsets.UTF_8));
                    }
                } else {
                    String text = buf.readUtf8();
                    if (!text.isBlank()) body = JsonParser.parseString(text).getAsJsonObject();
                }
            } catch (IOException | RuntimeException e) {
                body = new JsonObject();
            }
            for (String n : r.getRequestUrl().queryParameterNames()) body.addProperty(n, r.getRequestUrl().queryParameter(n));
        }

        State.User me() throws Fail {
            State.User u = meAnyway();
            if (u.bannedUntil > s.now()) throw new Fail(200005, "账号已被封禁");
            if (s.bannedDevices.contains(String.valueOf(r.getHeader("deviceId")))) throw new Fail(200009, "设备已被封禁");
            return u;
        }

        State.User meAnyway() throws Fail {
            State.User u = s.byToken(r.getHeader("satoken"));
            if (u == null) throw new Fail(200003, "登录已失效，请重新登录");
            return u;
        }

        String str(String k) {
            JsonElement e = body.get(k);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        boolean has(String k) {
            return body.has(k) && !body.get(k).isJsonNull();
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(str(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        List<String> list(String k) {
            List<String> l = new ArrayList<>();
            JsonElement e = body.get(k);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsString());
            else if (e != null && !e.isJsonNull()) l.add(e.getAsString());
            return l;
        }

        /** Another user named by a body key (plain or "user_" id); 100001 when unknown. */
        State.User other(String k) throws Fail {
            State.User u = s.user(str(k));
            if (u == null) throw new Fail(100001, "用户不存在");
            return u;
        }

        /** {list, total} of the page asked for (page from 1, size default 20). */
        JsonObject page(List<JsonObject> all) {
            int size = Math.max(1, num("size", 20)), page = Math.max(1, num("page", 1));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
            return State.o("list", list, "total", all.size());
        }
    }

    // ---- acting as a second user (tests / the start): everything goes through the HTTP API

    /** Logs a phone in through /api/users/smsCaptcha + /api/users/login (creating the user on first login). */
    public Peer login(String phone) {
        Peer p = new Peer(url(), null);
        p.post("/api/users/smsCaptcha", "phone", phone, "deviceId", "peer-" + phone);
        JsonObject r = p.post("/api/users/login", "phone", phone, "captcha", state.smsCode(phone), "deviceId", "peer-" + phone, "risk", false);
        Peer in = new Peer(url(), r.get("data").getAsString());
        JsonObject me = in.post("/api/users/userInfo").getAsJsonObject("data");
        in.userId = me.get("userId").getAsString();
        in.rongToken = me.get("rongToken").getAsString();
        return in;
    }

    public static class Peer {
        static final OkHttpClient HTTP = new OkHttpClient();
        final String base;
        public final String token;
        public String userId, rongToken;

        Peer(String base, String token) {
            this.base = base;
            this.token = token;
        }

        /** POSTs {k: v, ...} to an API path with this user's token; answers the whole envelope. */
        public JsonObject post(String path, Object... kv) {
            return call(new Request.Builder().url(base + path).header("satoken", token == null ? "" : token)
                    .post(RequestBody.create(State.o(kv).toString(), MediaType.get("application/json;charset=utf-8")))).getAsJsonObject();
        }

        /** POSTs to an IM relay path with this user's rong token. */
        public JsonElement im(String path, Object... kv) {
            return call(new Request.Builder().url(base + path).header("im-token", rongToken)
                    .post(RequestBody.create(State.o(kv).toString(), MediaType.get("application/json"))));
        }

        /** GETs an IM relay path (with its query) with this user's rong token. */
        public JsonElement imGet(String pathAndQuery) {
            return call(new Request.Builder().url(base + pathAndQuery).header("im-token", rongToken));
        }

        /** Opens this user's IM socket, so the backend counts the user online (close it to leave). */
        public WebSocket connect() {
            return HTTP.newWebSocket(new Request.Builder().url(base.replace("http", "ws") + "/im/ws?token=" + rongToken).build(), new WebSocketListener() {
            });
        }

        /** Sends a text message to another user through the relay. */
        public JsonElement text(String toUserId, String text) {
            return im("/im/send", "targetId", "user_" + toUserId.replace("user_", ""), "objectName", "RC:TxtMsg",
                    "content", State.o("content", text).toString(), "pushContent", text);
        }

        static JsonElement call(Request.Builder rb) {
            try (Response res = HTTP.newCall(rb.build()).execute()) {
                String s = res.body().string();
                if (!res.isSuccessful() && s.isEmpty()) throw new IOException("HTTP " + res.code());
                return JsonParser.parseString(s);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
