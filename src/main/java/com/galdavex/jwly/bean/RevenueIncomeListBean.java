/*
 * Holds a code, a message and a DataBeanX wrapper with a list of date and amount rows plus an int
 * total.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class RevenueIncomeListBean {
    private int code;
    private String message;
    private DataBeanX data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<DataBean> list;
        /**
         * total arrives alongside the list and is not derived from it, so list.size() and total
         * can differ.
         */
        private int total;

        public List<DataBean> getList() { return list; }
        public int getTotal() { return total; }
    }

    public static class DataBean {
        private String date;
        private String amount;

        public String getDate() { return date; }
        public String getAmount() { return amount; }
    }
}
