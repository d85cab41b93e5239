/*
 * Carries one content string as a custom chat message, stored as JSON under "content" and rebuilt
 * by the byte[] constructor. Missing data reads as "".
 */
package com.galdavex.jwly.viewsry;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

// 灰色提示消息（打招呼、成为好友等）
@MessageTag("GT:InfoMsg")
public class InfoContent extends MessageContent {
    private String content;

    public InfoContent(String content) {
        this.content = content;
    }

    public InfoContent(byte[] data) {
        super(data);
        JSONObject object = ContentJson.parse(data);
        content = object.optString("content");
    }

    @Override
    public byte[] encode() {
        // Null content encodes as an empty string.
        return ContentJson.encode("content", content);
    }

    public String getContent() {
        return content;
    }
}
