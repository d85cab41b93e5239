/*
 * Read-only holder for a code, a message and a data object carrying an id and the senderTxt
 * string; there are no setters.
 */
package com.galdavex.jwly.bean;

public class LoveLetterSendBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private String senderTxt;

        public String getId() { return id; }
        public String getSenderTxt() { return senderTxt; }
    }
}
