/*
 * Holds a code, a message and a DataBeanX wrapper whose list holds DataBean rows of title, amount
 * and createdAt.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class PointChangeDetailsListBean {
    private int code;
    private String message;
    private DataBeanX data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<DataBean> list;

        public List<DataBean> getList() { return list; }
    }

    /**
     * DataBean is a sibling of DataBeanX, not nested in it; amount and createdAt are Strings, so
     * no numeric or date parsing happens here.
     */
    public static class DataBean {
        private String title;
        private String amount;
        private String createdAt;

        public String getTitle() { return title; }
        public String getAmount() { return amount; }
        public String getCreatedAt() { return createdAt; }
    }
}
