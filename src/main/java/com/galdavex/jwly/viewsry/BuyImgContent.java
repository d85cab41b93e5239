/*
 * Carries a media type and a URL as a custom chat message. The fields are stored as JSON under
 * "type" and "url" and read back by the byte[] constructor. Unreadable data gives empty strings.
 */
package com.galdavex.jwly.viewsry;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

// 私密图片/视频：type 0 图片 1 视频，地址；是否已购买看消息扩展 buy
@MessageTag("GT:BuyImgMsg")
public class BuyImgContent extends MessageContent {
    /**
     * Not checked here; any string passes through encode and decode unchanged.
     */
    private String type;
    private String url;

    public BuyImgContent(String type, String url) {
        this.type = type;
        this.url = url;
    }

    public BuyImgContent(byte[] data) {
        super(data);
        JSONObject object = ContentJson.parse(data);
        type = object.optString("type");
        url = object.optString("url");
    }

    @Override
    public byte[] encode() {
        return ContentJson.encode("type", type, "url", url);
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
