/*
 * Carries a background and a target string as a custom chat message. encode stores them as JSON
 * under those two keys, and the byte[] constructor reads them back through ContentJson, with
 * missing or unreadable values becoming "".
 */
package com.galdavex.jwly.viewsry;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

// 假装情侣：情景背景和目标
@MessageTag("GT:JzqlMsg")
public class JzqlContent extends MessageContent {
    private String background;
    private String target;

    public JzqlContent(String background, String target) {
        this.background = background;
        this.target = target;
    }

    public JzqlContent(byte[] data) {
        super(data);
        JSONObject object = ContentJson.parse(data);
        background = object.optString("background");
        target = object.optString("target");
    }

    @Override
    public byte[] encode() {
        // Null fields are written as "".
        return ContentJson.encode("background", background, "target", target);
    }

    public String getBackground() {
        return background;
    }

    public String getTarget() {
        return target;
    }
}
