/*
 * Carries one content string as a custom chat message, stored as JSON under "content" and rebuilt
 * by the byte[] constructor. Unreadable data gives "".
 */
package com.galdavex.jwly.viewsry;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

// 邀请开通 7 日虚拟情侣
@MessageTag("GT:DAY7")
public class Day7Content extends MessageContent {
    private String content;

    public Day7Content(String content) {
        this.content = content;
    }

    public Day7Content(byte[] data) {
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
