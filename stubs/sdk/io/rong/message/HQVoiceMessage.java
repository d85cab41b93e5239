// Stand-in for RongCloud IM's HQVoiceMessage (RC:HQVCMsg): a voice clip, sent as {"remoteUrl":..,"duration":..}; without a file server its url is the sender's local one.
package io.rong.message;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:HQVCMsg")
public class HQVoiceMessage extends MessageContent {
    private Uri localPath;
    private Uri mediaUrl;
    private int duration;

    private HQVoiceMessage(Uri localPath, int duration) {
        this.localPath = localPath;
        this.duration = duration;
    }

    public HQVoiceMessage(byte[] data) {
        JsonObject o = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
        mediaUrl = Uri.parse(o.get("remoteUrl").getAsString());
        duration = o.get("duration").getAsInt();
    }

    public static HQVoiceMessage obtain(Uri localPath, int duration) {
        return new HQVoiceMessage(localPath, duration);
    }

    public Uri getMediaUrl() {
        return mediaUrl == null ? localPath : mediaUrl;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public byte[] encode() {
        JsonObject o = new JsonObject();
        o.addProperty("remoteUrl", String.valueOf(getMediaUrl()));
        o.addProperty("duration", duration);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }
}
