// Stand-in for RongCloud IM's ImageMessage (RC:ImgMsg): a picture, sent as {"imageUri":..}; without a file server its remote uri is the sender's local one.
package io.rong.message;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:ImgMsg")
public class ImageMessage extends MessageContent {
    private Uri localUri;
    private Uri remoteUri;

    private ImageMessage(Uri localUri) {
        this.localUri = localUri;
    }

    public ImageMessage(byte[] data) {
        remoteUri = Uri.parse(JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject().get("imageUri").getAsString());
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return new ImageMessage(localUri);
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri == null ? localUri : remoteUri;
    }

    @Override
    public byte[] encode() {
        JsonObject o = new JsonObject();
        o.addProperty("imageUri", String.valueOf(getRemoteUri()));
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }
}
