/*
 * Carries a name and a content string as a custom chat message. encode stores them as JSON under
 * "name" and "content", and the byte[] constructor reads them back through ContentJson. Unreadable
 * data gives empty strings.
 */
package com.galdavex.jwly.viewsry;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

// 树洞漂流瓶：瓶子主人昵称和瓶子内容
@MessageTag("GT:TreeMsg")
public class TreeContent extends MessageContent {
    private String name;
    private String content;

    public TreeContent(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public TreeContent(byte[] data) {
        super(data);
        JSONObject object = ContentJson.parse(data);
        name = object.optString("name");
        content = object.optString("content");
    }

    @Override
    public byte[] encode() {
        // Null fields are written as "".
        return ContentJson.encode("name", name, "content", content);
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
