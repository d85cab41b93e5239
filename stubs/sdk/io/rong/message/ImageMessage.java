// Stand-in for RongCloud IM's ImageMessage (RC:ImgMsg): a picture, sent as {"imageUri":..}, the url sendMediaMessage uploaded it to.
package io.rong.message;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;

@MessageTag("RC:ImgMsg")
public class ImageMessage extends MediaMessageContent {

    private ImageMessage(Uri localUri) {
        super(localUri);
    }

    public ImageMessage(byte[] data) {
        super(null);
        setMediaUrl(Uri.parse(JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject().get("imageUri").getAsString()));
    }

    /**
     * This stub ignores thumUri, unlike RongCloud's ImageMessage, which keeps it as the image's
     * thumbnail.
     */
    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return new ImageMessage(localUri);
    }

    public Uri getLocalUri() {
        return getLocalPath();
    }

    public Uri getRemoteUri() {
        return getMediaUrl();
    }

    @Override
    public byte[] encode() {
        JsonObject o = new JsonObject();
        o.addProperty("imageUri", String.valueOf(getRemoteUri()));
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }
}
