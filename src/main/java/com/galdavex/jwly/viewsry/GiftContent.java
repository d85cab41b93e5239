/*
 * Carries a gift's id, name, icon, animation address and price as a custom chat message. Each
 * field is stored as a JSON string under its own name and read back by the byte[] constructor
 * through ContentJson. A missing key becomes "".
 */
package com.galdavex.jwly.viewsry;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

// 礼物：id、名称、图标、动画(svga)地址、价格
@MessageTag("GT:GiftMsg")
public class GiftContent extends MessageContent {
    private String id;
    private String name;
    private String icon;
    private String show;
    /**
     * Price is a string, not a number, so any formatting from the sender is kept unchanged.
     */
    private String price;

    public GiftContent(String id, String name, String icon, String show, String price) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.show = show;
        this.price = price;
    }

    public GiftContent(byte[] data) {
        super(data);
        JSONObject object = ContentJson.parse(data);
        id = object.optString("id");
        name = object.optString("name");
        icon = object.optString("icon");
        show = object.optString("show");
        price = object.optString("price");
    }

    @Override
    public byte[] encode() {
        // Null fields are written as "", so the receiver never sees null.
        return ContentJson.encode("id", id, "name", name, "icon", icon, "show", show, "price", price);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getShow() {
        return show;
    }

    public String getPrice() {
        return price;
    }
}
