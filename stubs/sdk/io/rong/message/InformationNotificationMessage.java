// Stand-in for RongCloud IM's InformationNotificationMessage (RC:InfoNtf): a grey notice line, sent as {"message":..}.
package io.rong.message;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:InfoNtf")
public class InformationNotificationMessage extends MessageContent {
    private String message;

    private InformationNotificationMessage(String message) {
        this.message = message;
    }

    public InformationNotificationMessage(byte[] data) {
        // Bad JSON or no "message" key throws in this stub; the SDK catches and logs the error.
        message = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject().get("message").getAsString();
    }

    public static InformationNotificationMessage obtain(String message) {
        return new InformationNotificationMessage(message);
    }

    public String getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }
}
