/*
 * Gift-wall response in which the data list and every field of each entry have setters, so entries
 * can be built or edited locally as well as parsed. Each entry records the giver's and receiver's
 * nickname and avatar, the gift name and icon, an int price and a long timestamp.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class GiftWallListBean {
    private int code;
    private String message;
    private List<GiftWallBean> data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<GiftWallBean> getData() { return data; }
    /**
     * This replaces the whole list reference, so holders of the previous list keep seeing the old
     * one.
     */
    public void setData(List<GiftWallBean> data) { this.data = data; }

    public static class GiftWallBean {
        private String acceptNick;
        private String giftIcon;
        private String acceptAvatar;
        private String giftName;
        /**
         * The price is an int and reads 0 when never set.
         */
        private int giftPrice;
        private String giverAvatar;
        private String giverNick;
        /**
         * The timestamp is a long, so millisecond-scale values fit, where an int would wrap past
         * about 2.1 billion.
         */
        private long timestamp;

        public String getAcceptNick() { return acceptNick; }
        public void setAcceptNick(String acceptNick) { this.acceptNick = acceptNick; }
        public String getGiftIcon() { return giftIcon; }
        public void setGiftIcon(String giftIcon) { this.giftIcon = giftIcon; }
        public String getAcceptAvatar() { return acceptAvatar; }
        public void setAcceptAvatar(String acceptAvatar) { this.acceptAvatar = acceptAvatar; }
        public String getGiftName() { return giftName; }
        public void setGiftName(String giftName) { this.giftName = giftName; }
        public int getGiftPrice() { return giftPrice; }
        public void setGiftPrice(int giftPrice) { this.giftPrice = giftPrice; }
        public String getGiverAvatar() { return giverAvatar; }
        public void setGiverAvatar(String giverAvatar) { this.giverAvatar = giverAvatar; }
        public String getGiverNick() { return giverNick; }
        public void setGiverNick(String giverNick) { this.giverNick = giverNick; }
        public long getTimestamp() { return timestamp; }
        public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    }
}
