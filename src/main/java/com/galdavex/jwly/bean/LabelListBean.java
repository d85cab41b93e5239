/*
 * Read-only response grouping label strings under named categories, with one inner list per entry.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class LabelListBean {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String name;
        /**
         * The inner list may be null even when the name is set.
         */
        private List<String> list;

        public String getName() { return name; }
        public List<String> getList() { return list; }
    }
}
