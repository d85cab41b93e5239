/*
 * Read-only response for one broadcast item: a type string followed by user, amount, giver,
 * receiver and gift fields, all strings and each null if absent.
 */
package com.galdavex.jwly.bean;

public class FloatingScreenBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Nothing here ties the fields to the type, so readers should branch on the type and
         * null-check the fields they use.
         */
        private String type;
        private String userAvatar;
        private String userNick;
        /**
         * The amount is a string, not a number.
         */
        private String amount;
        private String giverNick;
        private String acceptNick;
        private String acceptAvatar;
        private String giftName;
        private String giftIcon;

        public String getType() { return type; }
        public String getUserAvatar() { return userAvatar; }
        public String getUserNick() { return userNick; }
        public String getAmount() { return amount; }
        public String getGiverNick() { return giverNick; }
        public String getAcceptNick() { return acceptNick; }
        public String getAcceptAvatar() { return acceptAvatar; }
        public String getGiftName() { return giftName; }
        public String getGiftIcon() { return giftIcon; }
    }
}
