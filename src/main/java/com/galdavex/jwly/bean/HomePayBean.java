/*
 * Read-only response for one recharge option: an id, an int price, and int base and gift gold
 * amounts.
 */
package com.galdavex.jwly.bean;

public class HomePayBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private int price;
        private int baseGold;
        /**
         * No sum is stored, so a caller wanting both amounts adds them, for example 100 + 20 =
         * 120.
         */
        private int giftGold;

        public String getId() { return id; }
        public int getPrice() { return price; }
        public int getBaseGold() { return baseGold; }
        public int getGiftGold() { return giftGold; }
    }
}
