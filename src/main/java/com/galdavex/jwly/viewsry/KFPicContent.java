/*
 * Carries one image URL as a custom chat message, stored as JSON under "url" and rebuilt by the
 * byte[] constructor. Unreadable data gives "".
 */
package com.galdavex.jwly.viewsry;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

// 客服图片
@MessageTag("GT:KFPicMsg")
public class KFPicContent extends MessageContent {
    private String url;

    public KFPicContent(String url) {
        this.url = url;
    }

    public KFPicContent(byte[] data) {
        super(data);
        JSONObject object = ContentJson.parse(data);
        url = object.optString("url");
    }

    @Override
    public byte[] encode() {
        // A null URL is encoded as "".
        return ContentJson.encode("url", url);
    }

    public String getUrl() {
        return url;
    }
}
