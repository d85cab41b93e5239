/*
 * Carries a text and its id as a custom chat message. encode stores them as JSON under "content"
 * and "id", and the byte[] constructor reads them back through ContentJson. Missing values become
 * "".
 */
package com.galdavex.jwly.viewsry;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

// 情书：内容和情书 id
@MessageTag("GT:Love")
public class LoveContent extends MessageContent {
    private String content;
    private String id;

    public LoveContent(String content, String id) {
        this.content = content;
        this.id = id;
    }

    public LoveContent(byte[] data) {
        super(data);
        JSONObject object = ContentJson.parse(data);
        content = object.optString("content");
        id = object.optString("id");
    }

    @Override
    public byte[] encode() {
        // Null fields are written as "".
        return ContentJson.encode("content", content, "id", id);
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }
}
