/*
 * Read-only response listing entries that each pair an image with a jump string. This holder does
 * not interpret the jump value.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class FourTasksListBean {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String image;
        private String jump;

        public String getImage() { return image; }
        public String getJump() { return jump; }
    }
}
