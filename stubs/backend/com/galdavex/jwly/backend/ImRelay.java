package com.galdavex.jwly.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the IM service the app's IM/call SDK stand-ins talk to (their side is io.rong.imlib.Relay):
 * users are "user_<id>", the rong token names the caller (query token on /im/ws, header im-token
 * on HTTP; unknown: 401). Paid messages are charged by State.send; short of coins the answer is
 * HTTP 402 {"code":100006,"message":..}.
 */
class ImRelay {
    final State s;
    int calls;

    ImRelay(State s) {
        this.s = s;
    }

    MockResponse socket(RecordedRequest r) {
        State.User u;
        synchronized (s) {
            u = s.byRong(r.getRequestUrl().queryParameter("token"));
        }
        if (u == null) return new MockResponse().setResponseCode(401);
        String key = u.key();
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                synchronized (s) {
                    s.addSocket(s.imSockets, key, ws);
                    ws.send(State.o("kind", "connected", "userId", key).toString());
                    for (State.Msg m : s.messages)   // what came while the user was offline
                        if (!m.delivered && !m.read && m.to.equals(key) && !m.rejected && !m.deletedFor.contains(key)) {
                            m.delivered = true;
                            ws.send(State.o("kind", "message", "message", s.view(m, key)).toString());
                        }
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
                synchronized (s) {
                    s.dropSocket(s.imSockets, key, ws);
                }
            }
        });
    }

    MockResponse http(RecordedRequest r, String path) {
        synchronized (s) {
            State.User me = s.byRong(r.getHeader("im-token"));
            if (me == null) return new MockResponse().setResponseCode(401);
            if (path.equals("/im/upload")) {   // a message's file, served under /files/ as the app's uploads are
                String file = "/files/im" + s.nextId() + "/" + String.valueOf(r.getRequestUrl().queryParameter("name")).replaceAll("[^A-Za-z0-9._-]", "_");
                s.files.put(file, r.getBody().readByteArray());
                return ok(State.o("url", s.url(file)));
            }
            String text = r.getBody().readUtf8();
            JsonObject b = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            for (String n : r.getRequestUrl().queryParameterNames()) b.addProperty(n, r.getRequestUrl().queryParameter(n));
            String target = b.has("targetId") ? b.get("targetId").getAsString() : null, mine = me.key();
            try {
                return ok(answer(me, mine, target, b, path));
            } catch (RuntimeException e) {
                return new MockResponse().setResponseCode(400).setBody(State.o("code", 100001, "message", String.valueOf(e)).toString());
            } catch (BackendServer.Fail f) {
                return new MockResponse().setResponseCode(402).setHeader("Content-Type", "application/json")
                        .setBody(State.o("code", f.code, "message", f.getMessage()).toString());
            }
        }
    }

    private Object answer(State.User me, String mine, String target, JsonObject b, String path) throws BackendServer.Fail {
        switch (path) {
            case "/im/send": {
                State.User to = s.user(target);
                if (to == null) throw new BackendServer.Fail(100001, "用户不存在");
                State.Msg m = s.send(me, to, b.get("objectName").getAsString(), str(b, "content"), str(b, "pushContent"));
                return s.view(m, mine);
            }
            case "/im/history": {
                long before = b.has("before") ? b.get("before").getAsLong() : -1;
                int count = b.has("count") ? b.get("count").getAsInt() : 20;
                JsonArray a = new JsonArray();
                for (int i = s.messages.size() - 1; i >= 0 && a.size() < count; i--) {
                    State.Msg m = s.messages.get(i);
                    if (mine(m, mine, target) && (before < 0 || m.id < before)) a.add(s.view(m, mine));
                }
                return a;
            }
            case "/im/conversations": {
                Map<String, State.Msg> latest = new LinkedHashMap<>();
                for (int i = s.messages.size() - 1; i >= 0; i--) {
                    State.Msg m = s.messages.get(i);
                    String peer = m.from.equals(mine) ? m.to : m.from;
                    if (!latest.containsKey(peer) && mine(m, mine, peer) && !s.removed.getOrDefault(mine, Set.of()).contains(peer)) latest.put(peer, m);
                }
                JsonArray a = new JsonArray();
                for (Map.Entry<String, State.Msg> e : latest.entrySet())
                    a.add(State.o("targetId", e.getKey(), "unreadCount", unread(mine, e.getKey()), "latest", s.view(e.getValue(), mine)));
                return a;
            }
            case "/im/profiles": {   // asked by the IM stand-in for names and portraits
                JsonArray a = new JsonArray();
                for (String id : str(b, "userIds").split(",")) {
                    State.User u = s.user(id.trim());
                    if (u != null) a.add(State.o("userId", u.key(), "name", u.nick, "portraitUri", s.url(u.avatar)));
                }
                return a;
            }
            case "/im/unread":
                return State.o("count", unread(mine, target));
            case "/im/read":
                for (State.Msg m : s.messages) if (m.to.equals(mine) && m.from.equals(target)) m.read = true;
                return State.o("ok", true);
            case "/im/clear":
                for (State.Msg m : s.messages) if (mine(m, mine, target)) m.deletedFor.add(mine);
                return State.o("ok", true);
            case "/im/remove":
                s.removed.computeIfAbsent(mine, k -> new HashSet<>()).add(target);
                return State.o("ok", true);
            case "/im/delete": {
                Set<Long> ids = new HashSet<>();
                for (JsonElement e : b.getAsJsonArray("messageIds")) ids.add(e.getAsLong());
                for (State.Msg m : s.messages) if (ids.contains(m.id) && (m.from.equals(mine) || m.to.equals(mine))) m.deletedFor.add(mine);
                return State.o("ok", true);
            }
            case "/im/call/start": {
                State.User to = s.user(target);
                if (to == null) throw new BackendServer.Fail(100001, "用户不存在");
                State.Call c = new State.Call();
                c.id = "c" + (++calls);
                c.from = mine;
                c.to = to.key();
                c.mediaType = b.has("mediaType") ? b.get("mediaType").getAsString() : "AUDIO";
                c.extra = str(b, "extra");
                // A target already in a live call is busy: the call ends at once and no one rings.
                boolean busy = s.calls.values().stream().anyMatch(o -> !o.ended && (o.from.equals(c.to) || o.to.equals(c.to)));
                c.ended = busy;
                s.calls.put(c.id, c);
                if (!busy && !to.blocked.contains(me.id)) s.imSend(c.to, signal("incoming", c, mine));
                return State.o("callId", c.id, "busy", busy);
            }
            case "/im/call/accept":
            case "/im/call/hangup": {
                State.Call c = s.calls.get(str(b, "callId"));
                if (c == null || (!c.from.equals(mine) && !c.to.equals(mine))) throw new BackendServer.Fail(100001, "通话不存在");
                String other = c.from.equals(mine) ? c.to : c.from;
                if (path.endsWith("accept")) {
                    c.connected = true;
                    s.imSend(mine, signal("connected", c, other));
                    s.imSend(other, signal("connected", c, mine));
                } else if (!c.ended) {
                    c.ended = true;
                    s.imSend(other, signal("hangup", c, mine));
                    State.Room room = s.rooms.get(c.id);
                    if (room != null) s.endRoom(room, false);
                }
                return State.o("ok", true);
            }
            default:
                throw new BackendServer.Fail(100404, "no such path");
        }
    }

    private JsonObject signal(String event, State.Call c, String from) {
        return State.o("kind", "call", "event", event, "callId", c.id, "from", from, "mediaType", c.mediaType, "extra", c.extra);
    }

    private boolean mine(State.Msg m, String me, String peer) {
        if (m.deletedFor.contains(me)) return false;
        if (m.from.equals(me)) return peer == null || m.to.equals(peer);
        return m.to.equals(me) && !m.rejected && (peer == null || m.from.equals(peer));
    }

    private int unread(String me, String peer) {
        int n = 0;
        for (State.Msg m : s.messages) if (!m.read && m.to.equals(me) && mine(m, me, peer)) n++;
        return n;
    }

    private static String str(JsonObject b, String k) {
        return b.has(k) && !b.get(k).isJsonNull() ? b.get(k).getAsString() : "";
    }

    private static MockResponse ok(Object o) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(State.G.toJson(o instanceof JsonElement ? (JsonElement) o : State.G.toJsonTree(o)));
    }
}
