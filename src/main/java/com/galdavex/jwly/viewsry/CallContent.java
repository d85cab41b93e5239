/*
 * Carries the reason, media type and duration of a call as a custom chat message. The three
 * strings are stored as JSON under their own names and rebuilt by the byte[] constructor through
 * ContentJson. Missing keys become "".
 */
package com.galdavex.jwly.viewsry;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

// 通话记录：结束原因、媒体类型(0 语音 1 视频)、时长
@MessageTag("GT:CallMsg")
public class CallContent extends MessageContent {
    private String reason;
    private String mediaType;
    /**
     * Kept as a string as sent; neither a unit nor a number format is enforced here.
     */
    private String duration;

    public CallContent(String reason, String mediaType, String duration) {
        this.reason = reason;
        this.mediaType = mediaType;
        this.duration = duration;
    }

    public CallContent(byte[] data) {
        super(data);
        JSONObject object = ContentJson.parse(data);
        reason = object.optString("reason");
        mediaType = object.optString("mediaType");
        duration = object.optString("duration");
    }

    @Override
    public byte[] encode() {
        return ContentJson.encode("reason", reason, "mediaType", mediaType, "duration", duration);
    }

    public String getReason() {
        return reason;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getDuration() {
        return duration;
    }
}
