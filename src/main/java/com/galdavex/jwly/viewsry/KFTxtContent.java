/*
 * Carries one text string as a custom chat message, stored as JSON under "content" and rebuilt by
 * the byte[] constructor. Unreadable data gives "".
 */
package com.galdavex.jwly.viewsry;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

// 客服文字
@MessageTag("GT:KFTxtMsg")
public class KFTxtContent extends MessageContent {
    private String content;

    public KFTxtContent(String content) {
        this.content = content;
    }

    public KFTxtContent(byte[] data) {
        super(data);
        JSONObject object = ContentJson.parse(data);
        content = object.optString("content");
    }

    @Override
    public byte[] encode() {
        // A null content is encoded as "".
        return ContentJson.encode("content", content);
    }

    public String getContent() {
        return content;
    }
}
