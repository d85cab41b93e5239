// Stand-in for RongCloud Call's RongCallClient: one private call at a time over the IM relay (start/accept/hangup posts, pushed call signals), connected when the callee accepts; no media flow, the views are RCRTCVideoViews; callbacks on the main thread.
package io.rong.calllib;

import android.Manifest;
import android.content.pm.PackageManager;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Objects;

import cn.rongcloud.rtc.api.stream.RCRTCVideoView;
import io.rong.imlib.Relay;
import io.rong.imlib.model.Conversation;

public class RongCallClient {

    private static final RongCallClient INSTANCE = new RongCallClient();
    private static IRongReceivedCallListener receivedCallListener;

    static {
        Relay.callSignals = new Relay.CallSignals() {
            @Override
            public void onCallSignal(JsonObject signal) {
                INSTANCE.onSignal(signal);
            }

            @Override
            public void onDisconnected() {
                INSTANCE.end(RongCallCommon.CallDisconnectedReason.NETWORK_ERROR);
            }
        };
    }

    private IRongCallListener listener;
    /** The listener when this side placed the call: the call screen opened next sets its own, and the call's events wait for it. */
    private IRongCallListener placedWith;
    /** A call that ended before a listener heard it (its call screen not yet open), told to the next listener. */
    private RongCallSession untold;
    private RongCallCommon.CallDisconnectedReason untoldReason;
    private RongCallSession session;
    private boolean connected;
    /** An incoming call waiting for the app to get the microphone and camera (onCheckPermission). */
    private boolean asking;
    private IRongCallListener toldOutgoing;
    private IRongCallListener toldConnected;
    private RCRTCVideoView localView;
    private RCRTCVideoView remoteView;
    private IVideoFrameListener frameObserver;

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    public static void setReceivedCallListener(IRongReceivedCallListener listener) {
        receivedCallListener = listener;
    }

    /** The call in progress (outgoing, incoming or connected), or null. */
    public RongCallSession getCallSession() {
        return session;
    }

    /** The listener of the call; set while a call is on, it is told the call's state so far (outgoing or connected). */
    public void setVoIPCallListener(IRongCallListener listener) {
        this.listener = listener;
        if (listener != null && session == null && untold != null) {
            RongCallSession s = untold;
            RongCallCommon.CallDisconnectedReason reason = untoldReason;
            untold = null;
            Relay.main(() -> listener.onCallDisconnected(s, reason));
        }
        if (listener != null && session != null) {
            RongCallSession s = session;
            if (connected) {
                Relay.main(() -> connectedEvents(s));
            } else if (placedByMe(s)) {
                Relay.main(() -> outgoingEvents(s));
            }
        }
    }

    /** Places a call to targetId: outgoing and ringing at once (/im/call/start), connected when the callee accepts, or ended REMOTE_BUSY_LINE when the relay finds the target busy. */
    public void startCall(Conversation.ConversationType type, String targetId, List<String> userIds, List<String> observerUserIds,
                          RongCallCommon.CallMediaType mediaType, String extra) {
        RongCallSession s = new RongCallSession(null, targetId, Relay.userId(), Relay.userId(), mediaType, extra);
        begin(s);
        placedWith = listener;
        Relay.main(() -> outgoingEvents(s));
        JsonObject b = new JsonObject();
        b.addProperty("targetId", targetId);
        b.addProperty("mediaType", mediaType.name());
        b.addProperty("extra", extra == null ? "" : extra);
        Relay.post("/im/call/start", b, (code, body) -> {
            boolean placed = code == 200 && body != null && body.isJsonObject();
            if (placed) {
                s.callId = body.getAsJsonObject().get("callId").getAsString();
            }
            if (session != s) {
                // Hung up before the relay answered: end the call there too.
                if (placed) {
                    hangUpRemote(s.callId);
                }
                return;
            }
            if (placed && body.getAsJsonObject().has("busy") && body.getAsJsonObject().get("busy").getAsBoolean()) {
                end(RongCallCommon.CallDisconnectedReason.REMOTE_BUSY_LINE);
            } else if (!placed) {
                if (current() != null) {
                    current().onError(RongCallCommon.CallErrorCode.NETWORK_UNAVAILABLE);
                }
                end(RongCallCommon.CallDisconnectedReason.NETWORK_ERROR);
            }
        });
    }

    /** Answers the incoming call: /im/call/accept, then connected. */
    public void acceptCall(String callId) {
        RongCallSession s = session;
        if (s == null || !s.callId.equals(callId)) {
            return;
        }
        JsonObject b = new JsonObject();
        b.addProperty("callId", callId);
        Relay.post("/im/call/accept", b, (code, body) -> {
            if (session == s && code == 200) {
                connect(s);
            }
        });
    }

    /** Ends the call: disconnected here (HANGUP; before it connected, CANCEL by the caller, REJECT by the callee) and /im/call/hangup for the peer. */
    public void hangUpCall(String callId) {
        RongCallSession s = session;
        if (s == null) {
            return;
        }
        if (s.callId != null) {
            hangUpRemote(s.callId);
        }
        end(connected ? RongCallCommon.CallDisconnectedReason.HANGUP : placedByMe(s)
                ? RongCallCommon.CallDisconnectedReason.CANCEL : RongCallCommon.CallDisconnectedReason.REJECT);
    }

    /** The camera preview of an incoming video call not yet connected; none otherwise. */
    public void startIncomingPreview(StartIncomingPreviewCallback callback) {
        RongCallSession s = session;
        Relay.main(() -> {
            if (s != null && s == session && !connected && !placedByMe(s)
                    && s.mediaType == RongCallCommon.CallMediaType.VIDEO) {
                callback.onDone(true, localView);
            } else {
                callback.onDone(false, null);
            }
        });
    }

    /** Kept for the call's camera frames (none flow here). */
    public void registerVideoFrameObserver(IVideoFrameListener observer) {
        frameObserver = observer;
    }

    public void unregisterVideoFrameObserver() {
        frameObserver = null;
    }

    /** The app got the microphone and camera: the waiting incoming call is received. */
    public void onPermissionGranted() {
        if (asking && session != null) {
            asking = false;
            received(session);
        }
    }

    /** The app was refused them: the waiting incoming call ends. */
    public void onPermissionDenied() {
        if (asking && session != null) {
            asking = false;
            hangUpCall(session.callId);
        }
    }

    public void setEnableSpeakerphone(boolean enable) {
    }

    public void setEnableLocalAudio(boolean enable) {
    }

    public void switchCamera() {
    }

    private void onSignal(JsonObject o) {
        String event = o.get("event").getAsString();
        String callId = o.get("callId").getAsString();
        RongCallSession s = session;
        if (event.equals("incoming")) {
            RongCallCommon.CallMediaType mediaType = RongCallCommon.CallMediaType.valueOf(o.get("mediaType").getAsString());
            String from = o.get("from").getAsString();
            String extra = o.has("extra") && !o.get("extra").isJsonNull() ? o.get("extra").getAsString() : "";
            if (s != null) {
                // Busy with another call: the new one is hung up.
                hangUpRemote(callId);
                return;
            }
            RongCallSession incoming = new RongCallSession(callId, from, from, Relay.userId(), mediaType, extra);
            begin(incoming);
            if (!granted(Manifest.permission.RECORD_AUDIO) || !granted(Manifest.permission.CAMERA)) {
                asking = true;
                if (receivedCallListener != null) {
                    receivedCallListener.onCheckPermission(incoming);
                }
                return;
            }
            received(incoming);
        } else if (s != null && callId.equals(s.callId)) {
            if (event.equals("connected")) {
                connect(s);
            } else if (event.equals("hangup")) {
                RongCallCommon.CallDisconnectedReason reason = connected ? RongCallCommon.CallDisconnectedReason.REMOTE_HANGUP : placedByMe(s)
                        ? RongCallCommon.CallDisconnectedReason.REMOTE_REJECT : RongCallCommon.CallDisconnectedReason.REMOTE_CANCEL;
                if (listener != null) {
                    listener.onRemoteUserLeft(s.targetId, reason);
                }
                end(reason);
            }
        }
    }

    private void received(RongCallSession incoming) {
        if (receivedCallListener != null) {
            receivedCallListener.onReceivedCall(incoming);
        }
        if (listener != null) {
            listener.onCallIncoming(incoming, localView);
        }
    }

    private static boolean granted(String permission) {
        return Relay.context() == null || Relay.context().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean placedByMe(RongCallSession s) {
        return Objects.equals(s.callerUserId, s.selfUserId);
    }

    private static void hangUpRemote(String callId) {
        JsonObject b = new JsonObject();
        b.addProperty("callId", callId);
        Relay.post("/im/call/hangup", b, (code, body) -> {
        });
    }

    private void begin(RongCallSession s) {
        session = s;
        placedWith = null;
        untold = null;
        connected = false;
        asking = false;
        toldOutgoing = null;
        toldConnected = null;
        views(s);
    }

    /** Drops the call at once; its listener hears it on the main thread. */
    private void end(RongCallCommon.CallDisconnectedReason reason) {
        RongCallSession s = session;
        session = null;
        if (s != null) {
            Relay.main(() -> {
                if (current() != null) {
                    current().onCallDisconnected(s, reason);
                } else if (session == null) {
                    untold = s;
                    untoldReason = reason;
                }
            });
        }
    }

    private void views(RongCallSession s) {
        boolean video = s.mediaType == RongCallCommon.CallMediaType.VIDEO && Relay.context() != null;
        localView = video ? new RCRTCVideoView(Relay.context()) : null;
        remoteView = video ? new RCRTCVideoView(Relay.context()) : null;
    }

    private void connect(RongCallSession s) {
        if (connected) {
            return;
        }
        connected = true;
        connectedEvents(s);
    }

    private IRongCallListener current() {
        return listener == placedWith ? null : listener;
    }

    private void outgoingEvents(RongCallSession s) {
        IRongCallListener listener = current();
        if (listener != null && session == s && !connected && toldOutgoing != listener) {
            toldOutgoing = listener;
            listener.onCallOutgoing(s, localView);
            listener.onRemoteUserRinging(s.targetId);
        }
    }

    private void connectedEvents(RongCallSession s) {
        IRongCallListener listener = current();
        if (listener != null && session == s && toldConnected != listener) {
            toldConnected = listener;
            listener.onCallConnected(s, localView);
            listener.onRemoteUserJoined(s.targetId, s.mediaType, 1, remoteView);
        }
    }
}
