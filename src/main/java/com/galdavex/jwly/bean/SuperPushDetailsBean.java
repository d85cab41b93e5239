/*
 * Holds a code, a message and a data object with a String total, an int count and a list of note
 * and amount rows.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class SuperPushDetailsBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String total;
        /**
         * count is an int while total is a String, and neither is computed from the list in this
         * class.
         */
        private int count;
        private List<ListBean> list;

        public String getTotal() { return total; }
        public int getCount() { return count; }
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String note;
            private String amount;

            public String getNote() { return note; }
            public String getAmount() { return amount; }
        }
    }
}
