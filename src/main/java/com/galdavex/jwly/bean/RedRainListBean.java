/*
 * Holds a code, a message and a list of entries that carry only an id.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class RedRainListBean {
    private int code;
    private String message;
    private List<RedRainBean> data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<RedRainBean> getData() { return data; }
    /**
     * Stores the given list reference as it is, without copying it.
     */
    public void setData(List<RedRainBean> data) { this.data = data; }

    public static class RedRainBean {
        private String id;

        public String getId() { return id; }
    }
}
