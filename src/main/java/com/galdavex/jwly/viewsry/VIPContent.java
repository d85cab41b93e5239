/*
 * Carries a text and a user id as a custom chat message. encode stores them as JSON under
 * "content" and "userId", and the byte[] constructor reads them back through ContentJson. Missing
 * or unreadable values become "".
 */
package com.galdavex.jwly.viewsry;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

// 邀请开通会员：提示文字和邀请人 id
@MessageTag("GT:VIPMsg")
public class VIPContent extends MessageContent {
    private String content;
    private String userId;

    public VIPContent(String content, String userId) {
        this.content = content;
        this.userId = userId;
    }

    public VIPContent(byte[] data) {
        super(data);
        JSONObject object = ContentJson.parse(data);
        content = object.optString("content");
        userId = object.optString("userId");
    }

    @Override
    public byte[] encode() {
        // A null field encodes as "".
        return ContentJson.encode("content", content, "userId", userId);
    }

    public String getContent() {
        return content;
    }

    public String getUserId() {
        return userId;
    }
}
