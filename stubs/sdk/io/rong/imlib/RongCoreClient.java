// Stand-in for RongCloud IM's RongCoreClient: receive listeners for the relay's pushed messages, user profiles, and this user's conversation tags (kept on the device); callbacks on the main thread.
package io.rong.imlib;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.ConversationTagInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.imlib.model.TagInfo;
import io.rong.imlib.model.UserProfile;

public class RongCoreClient {

    private static final RongCoreClient INSTANCE = new RongCoreClient();
    private static final List<OnReceiveMessageWrapperListener> LISTENERS = new ArrayList<>();
    private static final Map<String, TagInfo> TAGS = new LinkedHashMap<>();
    private static final Map<String, Set<String>> TAGGED = new HashMap<>();
    private static String owner;

    public static RongCoreClient getInstance() {
        return INSTANCE;
    }

    public static boolean addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        return !LISTENERS.contains(listener) && LISTENERS.add(listener);
    }

    public static boolean removeOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        return LISTENERS.remove(listener);
    }

    static void forget() {
        LISTENERS.clear();
    }

    static void dispatch(Message message) {
        for (OnReceiveMessageWrapperListener l : new ArrayList<>(LISTENERS)) {
            l.onReceivedMessage(message, new ReceivedProfile(0, false, false));
        }
    }

    /** Tags belong to one user: a different user connecting starts with none. */
    static void own(String userId) {
        if (owner != null && !userId.equals(owner)) {
            TAGS.clear();
            TAGGED.clear();
        }
        owner = userId;
    }

    /** Name and portrait from the relay's GET /im/profiles; without an answer, profiles holding only the user id. */
    public void getUserProfiles(List<String> userIds, IRongCoreCallback.ResultCallback<List<UserProfile>> callback) {
        // Unlike RongCloud, which reports a failed lookup through onError, this stub never calls
        // onError: a failed or malformed answer still ends in onSuccess with id-only profiles.
        Relay.get("/im/profiles?userIds=" + String.join(",", userIds), (code, body) -> {
            List<UserProfile> list = new ArrayList<>();
            if (code == 200 && body != null && body.isJsonArray()) {
                for (JsonElement e : body.getAsJsonArray()) {
                    JsonObject p = e.getAsJsonObject();
                    list.add(new UserProfile(p.get("userId").getAsString(), optional(p, "name"), optional(p, "portraitUri")));
                }
            } else {
                for (String id : userIds) {
                    list.add(new UserProfile(id, null, null));
                }
            }
            callback.onSuccess(list);
        });
    }

    private static String optional(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    public void addTag(TagInfo tag, IRongCoreCallback.OperationCallback callback) {
        if (!TAGS.containsKey(tag.getTagId())) {
            TAGS.put(tag.getTagId(), tag);
            TAGGED.put(tag.getTagId(), new LinkedHashSet<>());
        }
        done(callback);
    }

    public void addConversationsToTag(String tagId, List<ConversationIdentifier> conversations, IRongCoreCallback.OperationCallback callback) {
        Set<String> set = TAGGED.get(tagId);
        if (set == null) {
            fail(callback);
            return;
        }
        for (ConversationIdentifier c : conversations) {
            set.add(c.getTargetId());
        }
        done(callback);
    }

    public void getTagsFromConversation(ConversationIdentifier conversation, IRongCoreCallback.ResultCallback<List<ConversationTagInfo>> callback) {
        List<ConversationTagInfo> list = new ArrayList<>();
        for (TagInfo t : TAGS.values()) {
            if (TAGGED.get(t.getTagId()).contains(conversation.getTargetId())) {
                list.add(new ConversationTagInfo(t));
            }
        }
        Relay.main(() -> callback.onSuccess(list));
    }

    /** Unread messages of the relay's conversations that carry the tag. */
    public void getUnreadCountByTag(String tagId, boolean containBlocked, IRongCoreCallback.ResultCallback<Integer> callback) {
        // containBlocked is ignored in this stub, so tagged conversations count whatever their
        // notification setting; in RongCloud it decides whether do-not-disturb conversations are
        // included.
        RongIMClient.conversations((code, body) -> {
            if (code != 200 || body == null || !body.isJsonArray()) {
                callback.onError(code == 0 ? IRongCoreEnum.CoreErrorCode.NETWORK_UNAVAILABLE : IRongCoreEnum.CoreErrorCode.UNKNOWN);
                return;
            }
            Set<String> set = TAGGED.get(tagId);
            int sum = 0;
            for (Conversation c : RongIMClient.toConversations(body.getAsJsonArray())) {
                if (set != null && set.contains(c.getTargetId())) {
                    sum += c.getUnreadMessageCount();
                }
            }
            callback.onSuccess(sum);
        });
    }

    private static void done(IRongCoreCallback.OperationCallback callback) {
        if (callback != null) {
            Relay.main(callback::onSuccess);
        }
    }

    private static void fail(IRongCoreCallback.OperationCallback callback) {
        if (callback != null) {
            Relay.main(() -> callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR));
        }
    }
}
