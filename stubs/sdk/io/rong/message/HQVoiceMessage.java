// Stand-in for RongCloud IM's HQVoiceMessage (RC:HQVCMsg): a voice clip, sent as {"remoteUrl":..,"duration":..}, the url sendMediaMessage uploaded it to.
package io.rong.message;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;

@MessageTag("RC:HQVCMsg")
public class HQVoiceMessage extends MediaMessageContent {
    private int duration;

    private HQVoiceMessage(Uri localPath, int duration) {
        super(localPath);
        this.duration = duration;
    }

    public HQVoiceMessage(byte[] data) {
        super(null);
        // Bad JSON or a missing key throws in this stub, unlike the SDK, whose decoder catches the
        // JSON error and logs it.
        JsonObject o = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
        setMediaUrl(Uri.parse(o.get("remoteUrl").getAsString()));
        duration = o.get("duration").getAsInt();
    }

    public static HQVoiceMessage obtain(Uri localPath, int duration) {
        return new HQVoiceMessage(localPath, duration);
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
