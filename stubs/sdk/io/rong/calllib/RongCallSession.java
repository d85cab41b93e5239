// Stand-in for RongCloud Call's RongCallSession: one private call, seen from this user (targetId is the peer).
package io.rong.calllib;

public class RongCallSession {
    String callId;
    final String targetId;
    final String callerUserId;
    final String selfUserId;
    final RongCallCommon.CallMediaType mediaType;
    final String extra;

    RongCallSession(String callId, String targetId, String callerUserId, String selfUserId, RongCallCommon.CallMediaType mediaType, String extra) {
        this.callId = callId;
        this.targetId = targetId;
        this.callerUserId = callerUserId;
        this.selfUserId = selfUserId;
        this.mediaType = mediaType;
        this.extra = extra;
    }

    public String getCallId() {
        return callId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getCallerUserId() {
        return callerUserId;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    public String getExtra() {
        return extra;
    }
}
