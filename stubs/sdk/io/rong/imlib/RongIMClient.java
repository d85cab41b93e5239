// Stand-in for RongCloud IM's RongIMClient: connects to the backend stand-in's IM relay and sends, lists and clears private messages through it; callbacks on the main thread.
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1), RC_NET_UNAVAILABLE(30002), NOT_AUTHORIZED(31004), PARAMETER_ERROR(33003),
        /** The relay refused the message for lack of coins (its answer {"code":100006}). */
        BALANCE_SHORT(100006);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ConnectionErrorCode {RC_NET_UNAVAILABLE, RC_CONN_TOKEN_INCORRECT, RC_CONNECT_TIMEOUT}

    public enum DatabaseOpenStatus {DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR}

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface MessageExpansionListener {
        void onMessageExpansionUpdate(Map<String, String> expansion, Message message);

        void onMessageExpansionRemove(List<String> keys, Message message);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    /** Expansions set on this device, by message uId (the relay keeps none). */
    private static final Map<String, HashMap<String, String>> EXPANSIONS = new HashMap<>();

    static {
        register(TextMessage.class);
        register(ImageMessage.class);
        register(HQVoiceMessage.class);
        register(SightMessage.class);
        register(InformationNotificationMessage.class);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        // The appKey argument is ignored in this stub; in RongCloud it identifies the application
        // the client connects for.
        Context app = context.getApplicationContext();
        if (Relay.context != null && Relay.context != app) {
            RongCoreClient.forget();   // another application object: a new process, whose listeners start empty
        }
        Relay.context = app;
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        for (Class<? extends MessageContent> c : types) {
            register(c);
        }
    }

    private static void register(Class<? extends MessageContent> c) {
        MessageTag tag = c.getAnnotation(MessageTag.class);
        if (tag != null) {
            TYPES.put(tag.value(), c);
        }
    }

    /** Opens the relay socket; onSuccess comes with the user id once the relay confirms the token. */
    public static void connect(String token, int timeLimit, ConnectCallback callback) {
        if (Relay.base() == null || token == null || token.isEmpty()) {
            ConnectionErrorCode code = Relay.base() == null ? ConnectionErrorCode.RC_NET_UNAVAILABLE : ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT;
            Relay.main(() -> callback.onError(code));
            return;
        }
        boolean[] settled = {false};
        Relay.open(token, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket ws, String text) {
                JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                Relay.main(() -> {
                    if (ws != Relay.socket) {
                        return;
                    }
                    String kind = o.get("kind").getAsString();
                    if (kind.equals("connected")) {
                        Relay.userId = o.get("userId").getAsString();
                        RongCoreClient.own(Relay.userId);
                        if (!settled[0]) {
                            settled[0] = true;
                            callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                            callback.onSuccess(Relay.userId);
                        }
                    } else if (kind.equals("message")) {
                        RongCoreClient.dispatch(decode(o.getAsJsonObject("message")));
                    } else if (kind.equals("call")) {
                        if (Relay.callSignals == null) {
                            try {
                                Class.forName("io.rong.calllib.RongCallClient");
                            } catch (ClassNotFoundException ignored) {
                            }
                        }
                        if (Relay.callSignals != null) {
                            Relay.callSignals.onCallSignal(o);
                        }
                    }
                });
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                int status = response == null ? 0 : response.code();
                Relay.main(() -> {
                    if (ws != Relay.socket) {
                        return;
                    }
                    if (!settled[0]) {
                        settled[0] = true;
                        Relay.close();
                        callback.onError(status == 401 ? ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT : ConnectionErrorCode.RC_NET_UNAVAILABLE);
                    } else {
                        // Lost after connecting: no more pushes, the relay's HTTP side stays usable.
                        Relay.socket = null;
                    }
                });
            }
        });
        if (timeLimit > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!settled[0]) {
                    settled[0] = true;
                    Relay.close();
                    callback.onError(ConnectionErrorCode.RC_CONNECT_TIMEOUT);
                }
            }, timeLimit * 1000L);
        }
    }

    public void disconnect(boolean isReceivePush) {
        // isReceivePush is ignored in this stub, which always just closes the relay socket; in
        // RongCloud it decides whether push notifications still arrive after disconnecting.
        Relay.close();
    }

    /** Posts the message to /im/send; onAttached, then onSuccess with the message as the relay stored it (or onError). */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        // pushData is ignored in this stub, since only pushContent is posted to the relay;
        // RongCloud carries pushData along with the remote notification.
        attach(message, callback);
        send(message, pushContent, callback);
    }

    /** As sendMessage, after uploading the local file to the relay (/im/upload): the message carries the url it is served at; progress is reported once at 100. */
    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        // As in sendMessage, pushData is dropped here, unlike RongCloud, which delivers it with
        // the notification.
        attach(message, callback);
        MediaMessageContent media = (MediaMessageContent) message.getContent();
        File file = new File(String.valueOf(media.getLocalPath().getPath()));
        byte[] data;
        try {
            data = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            fail(message, callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        Relay.upload(file.getName(), data, (code, body) -> {
            if (code != 200 || body == null || !body.isJsonObject()) {
                fail(message, callback, error(code, body));
                return;
            }
            media.setMediaUrl(Uri.parse(body.getAsJsonObject().get("url").getAsString()));
            if (callback != null) {
                callback.onProgress(message, 100);
            }
            send(message, pushContent, callback);
        });
    }

    private void attach(Message message, IRongCallback.ISendMessageCallback callback) {
        message.setObjectName(message.getContent().getObjectName());
        message.setSenderUserId(Relay.userId() == null ? "" : Relay.userId());
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        Relay.main(() -> {
            if (callback != null) {
                callback.onAttached(message);
            }
        });
    }

    private void send(Message message, String pushContent, IRongCallback.ISendMessageCallback callback) {
        MessageContent content = message.getContent();
        JsonObject b = new JsonObject();
        b.addProperty("targetId", message.getTargetId());
        b.addProperty("objectName", content.getObjectName());
        b.addProperty("content", new String(content.encode(), StandardCharsets.UTF_8));
        b.addProperty("pushContent", pushContent == null ? "" : pushContent);
        Relay.post("/im/send", b, (code, body) -> {
            if (code == 200 && body != null && body.isJsonObject()) {
                if (callback != null) {
                    callback.onSuccess(decode(body.getAsJsonObject()));
                }
            } else {
                fail(message, callback, error(code, body));
            }
        });
    }

    private static void fail(Message message, IRongCallback.ISendMessageCallback callback, ErrorCode code) {
        message.setSentStatus(Message.SentStatus.FAILED);
        if (callback != null) {
            Relay.main(() -> callback.onError(message, code));
        }
    }

    /** Messages before oldestMessageId (-1 = the newest ones), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        // The conversation type is ignored in this stub; history is looked up by targetId alone.
        Relay.get("/im/history?targetId=" + targetId + "&before=" + oldestMessageId + "&count=" + count, (code, body) -> {
            if (code != 200 || body == null || !body.isJsonArray()) {
                callback.onError(error(code));
                return;
            }
            List<Message> list = new ArrayList<>();
            for (JsonElement e : body.getAsJsonArray()) {
                list.add(decode(e.getAsJsonObject()));
            }
            callback.onSuccess(list);
        });
    }

    /** This user's conversations, newest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        // The types filter is ignored in this stub, which returns every conversation the relay
        // lists; RongCloud returns only conversations of the given types.
        conversations((code, body) -> {
            if (code != 200 || body == null || !body.isJsonArray()) {
                callback.onError(error(code));
            } else {
                callback.onSuccess(toConversations(body.getAsJsonArray()));
            }
        });
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        // The conversation type is ignored in this stub; the count is looked up by targetId alone.
        unread("/im/unread?targetId=" + targetId, callback);
    }

    private void unread(String path, ResultCallback<Integer> callback) {
        Relay.get(path, (code, body) -> {
            if (code == 200 && body != null && body.isJsonObject()) {
                callback.onSuccess(body.getAsJsonObject().get("count").getAsInt());
            } else {
                callback.onError(error(code));
            }
        });
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        operation("/im/read", targetId, callback);
    }

    /** Deletes the history of this conversation. */
    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        operation("/im/clear", targetId, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        operation("/im/remove", targetId, callback);
    }

    private void operation(String path, String targetId, ResultCallback<Boolean> callback) {
        JsonObject b = new JsonObject();
        b.addProperty("targetId", targetId);
        Relay.post(path, b, (code, body) -> answer(code, callback));
    }

    private static void answer(int code, ResultCallback<Boolean> callback) {
        if (callback == null) {
            return;
        }
        if (code == 200) {
            callback.onSuccess(true);
        } else {
            callback.onError(error(code));
        }
    }

    /** Kept for the callers; the relay carries no expansion changes from the peer, so it is never called. */
    public void setMessageExpansionListener(MessageExpansionListener listener) {
    }

    /** Sets expansion keys on a message; they are kept on this device and show in the message when it is read again. */
    public void updateMessageExpansion(Map<String, String> expansion, String messageUId, OperationCallback callback) {
        if (messageUId == null || expansion == null) {
            Relay.main(() -> callback.onError(ErrorCode.PARAMETER_ERROR));
            return;
        }
        HashMap<String, String> kept = EXPANSIONS.get(messageUId);
        if (kept == null) {
            EXPANSIONS.put(messageUId, kept = new HashMap<>());
        }
        kept.putAll(expansion);
        Relay.main(callback::onSuccess);
    }

    static void conversations(Relay.Result result) {
        Relay.get("/im/conversations", result);
    }

    static List<Conversation> toConversations(JsonArray array) {
        List<Conversation> list = new ArrayList<>();
        for (JsonElement e : array) {
            JsonObject c = e.getAsJsonObject();
            JsonElement latest = c.get("latest");
            list.add(new Conversation(c.get("targetId").getAsString(), c.get("unreadCount").getAsInt(),
                    latest == null || latest.isJsonNull() ? null : decode(latest.getAsJsonObject())));
        }
        return list;
    }

    static Message decode(JsonObject o) {
        Message m = new Message();
        m.setMessageId(o.get("messageId").getAsInt());
        m.setUId(text(o, "uId"));
        m.setSenderUserId(text(o, "senderUserId"));
        m.setTargetId(text(o, "targetId"));
        m.setObjectName(text(o, "objectName"));
        m.setSentTime(o.has("sentTime") ? o.get("sentTime").getAsLong() : 0);
        m.setExtra(text(o, "extra"));
        boolean read = o.has("read") && o.get("read").getAsBoolean();
        boolean sent = "SEND".equals(text(o, "direction"));
        m.setMessageDirection(sent ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        m.setSentStatus(sent && read ? Message.SentStatus.READ : Message.SentStatus.SENT);
        HashMap<String, String> expansion = EXPANSIONS.get(m.getUId());
        m.setExpansion(expansion == null ? null : new HashMap<>(expansion));
        Class<? extends MessageContent> type = TYPES.get(m.getObjectName());
        if (type != null) {
            try {
                m.setContent(type.getConstructor(byte[].class).newInstance(text(o, "content").getBytes(StandardCharsets.UTF_8)));
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return m;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static ErrorCode error(int code) {
        return error(code, null);
    }

    /** The relay's refusal code (answer {"code":N}) when it is one of ours, else by HTTP status. */
    static ErrorCode error(int code, JsonElement body) {
        if (body != null && body.isJsonObject() && body.getAsJsonObject().has("code")) {
            int value = body.getAsJsonObject().get("code").getAsInt();
            for (ErrorCode e : ErrorCode.values()) {
                if (e.value == value) {
                    return e;
                }
            }
        }
        return code == 0 ? ErrorCode.RC_NET_UNAVAILABLE : code == 401 ? ErrorCode.NOT_AUTHORIZED : ErrorCode.UNKNOWN;
    }
}
