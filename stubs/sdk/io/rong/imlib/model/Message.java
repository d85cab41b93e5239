// Stand-in for RongCloud IM's Message: one private-chat message as the relay holds it, seen from this user.
package io.rong.imlib.model;

import java.util.HashMap;

public class Message {

    public enum MessageDirection {SEND, RECEIVE}

    /**
     * This stub has four statuses, while RongCloud's SentStatus also has values such as RECEIVED
     * and CANCELED.
     */
    public enum SentStatus {SENDING, FAILED, SENT, READ}

    private int messageId = -1;
    private String uId = "";
    private String senderUserId = "";
    private String targetId = "";
    private String objectName;
    private MessageContent content;
    private long sentTime;
    private String extra = "";
    private MessageDirection messageDirection = MessageDirection.SEND;
    private SentStatus sentStatus = SentStatus.SENDING;
    private HashMap<String, String> expansion = new HashMap<>();

    /**
     * This stub ignores the conversation type and does not store it, unlike RongCloud's Message,
     * which keeps it and returns it from getConversationType.
     */
    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message m = new Message();
        m.targetId = targetId;
        m.content = content;
        m.objectName = content == null ? null : content.getObjectName();
        return m;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    /** For a sent message: SENT, or READ once the receiver has read it. */
    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public HashMap<String, String> getExpansion() {
        return expansion;
    }

    public void setExpansion(HashMap<String, String> expansion) {
        this.expansion = expansion == null ? new HashMap<>() : expansion;
    }
}
