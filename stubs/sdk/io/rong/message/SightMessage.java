// Stand-in for RongCloud IM's SightMessage (RC:SightMsg): a short video, sent as {"sightUrl":..,"duration":..}, the url sendMediaMessage uploaded it to.
package io.rong.message;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;

@MessageTag("RC:SightMsg")
public class SightMessage extends MediaMessageContent {
    private int duration;

    private SightMessage(Uri localPath, int duration) {
        super(localPath);
        this.duration = duration;
    }

    public SightMessage(byte[] data) {
        super(null);
        JsonObject o = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
        setMediaUrl(Uri.parse(o.get("sightUrl").getAsString()));
        duration = o.get("duration").getAsInt();
    }

    public static SightMessage obtain(Uri localPath, int duration) {
        return new SightMessage(localPath, duration);
    }

    public int getDuration() {
        return duration;
    }

    /**
     * This stub writes only the url and duration, while RongCloud's SightMessage also carries the
     * video's thumbnail, name and size.
     */
    @Override
    public byte[] encode() {
        JsonObject o = new JsonObject();
        o.addProperty("sightUrl", String.valueOf(getMediaUrl()));
        o.addProperty("duration", duration);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }
}
