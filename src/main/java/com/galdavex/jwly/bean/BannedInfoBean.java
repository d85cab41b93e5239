/*
 * Read-only response holder whose data object describes a ban with a user id, a release time and a
 * reason, all as strings.
 */
package com.galdavex.jwly.bean;

public class BannedInfoBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String userId;
        /**
         * Release time stays a string, so any countdown or comparison needs parsing first.
         */
        private String releaseTime;
        private String banReason;

        public String getUserId() { return userId; }
        public String getReleaseTime() { return releaseTime; }
        public String getBanReason() { return banReason; }
    }
}
