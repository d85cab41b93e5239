// Stand-in for RongCloud IM's TextMessage (RC:TxtMsg): a text, sent as {"content":..}.
package io.rong.message;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:TxtMsg")
public class TextMessage extends MessageContent {
    private String content;

    private TextMessage(String content) {
        this.content = content;
    }

    public TextMessage(byte[] data) {
        // Bad JSON or no "content" key throws in this stub; the SDK catches and logs the error.
        content = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject().get("content").getAsString();
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        JsonObject o = new JsonObject();
        o.addProperty("content", content);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }
}
