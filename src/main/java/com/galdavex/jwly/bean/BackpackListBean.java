/*
 * Read-only response holder whose data is a list of backpack items, each with a title, a quantity,
 * expiry text and an icon.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class BackpackListBean {
    private int code;
    private String message;
    private List<BackpackBean> data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<BackpackBean> getData() { return data; }

    public static class BackpackBean {
        private String title;
        private int quantity;
        /**
         * Expiry is kept as raw text, so callers must parse it before comparing dates.
         */
        private String expirationTime;
        private String icon;

        public String getTitle() { return title; }
        public int getQuantity() { return quantity; }
        public String getExpirationTime() { return expirationTime; }
        public String getIcon() { return icon; }
    }
}
