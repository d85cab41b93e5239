/*
 * Read-only response listing purchasable packages, each with an id, a name, and int price and
 * original price.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class ComboListBean {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String name;
        /**
         * Both prices are ints that read 0 when unset, so a zero price may mean the data is
         * missing.
         */
        private int price;
        private int originalPrice;

        public String getId() { return id; }
        public String getName() { return name; }
        public int getPrice() { return price; }
        public int getOriginalPrice() { return originalPrice; }
    }
}
