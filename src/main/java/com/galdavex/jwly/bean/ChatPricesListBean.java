/*
 * Read-only response holder whose data groups integer price options under a type string, with one
 * list per entry.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class ChatPricesListBean {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String type;
        /**
         * The elements are boxed Integers, so unboxing a null element throws.
         */
        private List<Integer> prices;

        public String getType() { return type; }
        public List<Integer> getPrices() { return prices; }
    }
}
