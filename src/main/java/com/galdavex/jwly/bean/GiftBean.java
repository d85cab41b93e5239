/*
 * Read-only response whose data gives one gift's icon and animation strings.
 */
package com.galdavex.jwly.bean;

public class GiftBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String icon;
        /**
         * Either string may be null if absent, and no default is supplied.
         */
        private String animation;

        public String getIcon() { return icon; }
        public String getAnimation() { return animation; }
    }
}
