/*
 * Holds one giftRecord describing a gift: receiver nick and avatar, gift name, icon and int price,
 * giver avatar and nick, and a timestamp.
 */
package com.galdavex.jwly.bean;

public class WebSocketGiftWallBean {
    private GiftRecordBean giftRecord;

    public GiftRecordBean getGiftRecord() { return giftRecord; }

    public static class GiftRecordBean {
        private String acceptNick;
        private String giftIcon;
        private String acceptAvatar;
        private String giftName;
        private int giftPrice;
        private String giverAvatar;
        private String giverNick;
        /**
         * timestamp is a long and giftPrice an int; neither is converted here.
         */
        private long timestamp;

        public String getAcceptNick() { return acceptNick; }
        public String getGiftIcon() { return giftIcon; }
        public String getAcceptAvatar() { return acceptAvatar; }
        public String getGiftName() { return giftName; }
        public int getGiftPrice() { return giftPrice; }
        public String getGiverAvatar() { return giverAvatar; }
        public String getGiverNick() { return giverNick; }
        public long getTimestamp() { return timestamp; }
    }
}
