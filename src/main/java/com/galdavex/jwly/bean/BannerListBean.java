/*
 * Read-only response holder whose data is a list of banner entries, each carrying only an image
 * URL. The list is null, not empty, when the key is absent.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class BannerListBean {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String imageUrl;

        public String getImageUrl() { return imageUrl; }
    }
}
