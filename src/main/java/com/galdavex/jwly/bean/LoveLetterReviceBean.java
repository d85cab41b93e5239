/*
 * Read-only holder for a code, a message and one data record describing a letter: its text, a
 * phone, sender and recipient names and avatars, and a status.
 */
package com.galdavex.jwly.bean;

public class LoveLetterReviceBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private String phone;
        private String txt;
        private String sendName;
        private String sendAvatar;
        private String recipientName;
        private String recipientAvatar;
        /**
         * loveStatus is kept as a String, so any check against status values is done as text, not
         * as a number.
         */
        private String loveStatus;

        public String getId() { return id; }
        public String getPhone() { return phone; }
        public String getTxt() { return txt; }
        public String getSendName() { return sendName; }
        public String getSendAvatar() { return sendAvatar; }
        public String getRecipientName() { return recipientName; }
        public String getRecipientAvatar() { return recipientAvatar; }
        public String getLoveStatus() { return loveStatus; }
    }
}
