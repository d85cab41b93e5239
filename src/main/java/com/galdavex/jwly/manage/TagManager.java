/*
 * Manages RongCloud conversation tags for private chats, using five fixed tag ids. createTagList
 * registers all five at once, and each addXxxTag makes sure its tag exists before putting one
 * conversation into it. getFriendAllTag reads a conversation's tags and adds the friend tag only
 * when it is missing.
 */
package com.galdavex.jwly.manage;

import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.ConversationTagInfo;
import io.rong.imlib.model.TagInfo;

import java.util.Collections;
import java.util.List;

/**
 * 会话标签：好友(消息列表和未读数按它统计)、视频、亲密、假装情侣、树洞
 */
public class TagManager {
    /**
     * Tag ids are these strings; tag() turns each into a tag object with its display name.
     */
    public static final String FRIEND = "1";
    public static final String VIDEO = "2";
    public static final String INTIMATE = "3";
    public static final String JZQL = "4";
    public static final String SD = "5";

    private static TagInfo tag(String tagId) {
        // Any id not matched here, e.g. "9", yields the SD tag, as SD itself does.
        switch (tagId) {
            case FRIEND:
                return new TagInfo(FRIEND, "好友");
            case VIDEO:
                return new TagInfo(VIDEO, "视频");
            case INTIMATE:
                return new TagInfo(INTIMATE, "亲密");
            case JZQL:
                return new TagInfo(JZQL, "假装情侣");
            default:
                return new TagInfo(SD, "树洞");
        }
    }

    // 连接成功后建好全部标签
    public void createTagList() {
        // No callback is given, so a tag that cannot be created goes unreported.
        for (String id : new String[]{FRIEND, VIDEO, INTIMATE, JZQL, SD}) {
            RongCoreClient.getInstance().addTag(tag(id), null);
        }
    }

    // 标签不存在时先建标签，再把会话加进去
    private void add(String tagId, String userId) {
        List<ConversationIdentifier> list = Collections.singletonList(
                ConversationIdentifier.obtain(Conversation.ConversationType.PRIVATE, userId, ""));
        // The conversation is added whether addTag succeeds or fails, so a creation error, such as
        // for an existing tag, does not stop it.
        RongCoreClient.getInstance().addTag(tag(tagId), new IRongCoreCallback.OperationCallback() {
            @Override
            public void onSuccess() {
                RongCoreClient.getInstance().addConversationsToTag(tagId, list, null);
            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode e) {
                RongCoreClient.getInstance().addConversationsToTag(tagId, list, null);
            }
        });
    }

    public void addFriendTag(String userId) {
        add(FRIEND, userId);
    }

    public void addVideoTag(String userId) {
        add(VIDEO, userId);
    }

    public void addIntimateTag(String userId) {
        add(INTIMATE, userId);
    }

    public void addJZQLTag(String userId) {
        add(JZQL, userId);
    }

    public void addSDTag(String userId) {
        add(SD, userId);
    }

    // 查会话的标签，还不是好友的加上好友标签（打招呼前调用）
    public void getFriendAllTag(String userId) {
        RongCoreClient.getInstance().getTagsFromConversation(
                ConversationIdentifier.obtain(Conversation.ConversationType.PRIVATE, userId, ""),
                new IRongCoreCallback.ResultCallback<List<ConversationTagInfo>>() {
                    @Override
                    public void onSuccess(List<ConversationTagInfo> tags) {
                        // Returns at the first friend tag found; only a conversation without one
                        // reaches addFriendTag.
                        for (ConversationTagInfo info : tags) {
                            if (FRIEND.equals(info.getTagInfo().getTagId())) {
                                return;
                            }
                        }
                        addFriendTag(userId);
                    }

                    @Override
                    public void onError(IRongCoreEnum.CoreErrorCode e) {
                        // If the lookup fails, the friend tag is added anyway.
                        addFriendTag(userId);
                    }
                });
    }
}
