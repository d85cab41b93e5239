/*
 * Holds a code, a message and a data object with a weChat string, three image values and a
 * reviewStatus.
 */
package com.galdavex.jwly.bean;

public class WechatBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String weChat;
        private String imgMy;
        private String imgInfo;
        private String imgQr;
        /**
         * reviewStatus is a String, so states are compared as text; no parsing happens here.
         */
        private String reviewStatus;

        public String getWeChat() { return weChat; }
        public String getImgMy() { return imgMy; }
        public String getImgInfo() { return imgInfo; }
        public String getImgQr() { return imgQr; }
        public String getReviewStatus() { return reviewStatus; }
    }
}
