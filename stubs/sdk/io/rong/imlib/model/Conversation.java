// Stand-in for RongCloud IM's Conversation: one private conversation of the relay's list (peer, unread count, latest message).
package io.rong.imlib.model;

public class Conversation {

    /**
     * Only PRIVATE exists in this stub; RongCloud's ConversationType also has values such as GROUP
     * and CHATROOM.
     */
    public enum ConversationType {PRIVATE}

    private final String targetId;
    private final int unreadMessageCount;
    private final Message latest;

    public Conversation(String targetId, int unreadMessageCount, Message latest) {
        this.targetId = targetId;
        this.unreadMessageCount = unreadMessageCount;
        this.latest = latest;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public MessageContent getLatestMessage() {
        return latest == null ? null : latest.getContent();
    }

    public String getObjectName() {
        return latest == null ? null : latest.getObjectName();
    }

    public long getSentTime() {
        return latest == null ? 0 : latest.getSentTime();
    }
}
