/*
 * Holds a code, a message and one data object with an int intimacyScore, a relationship string and
 * voice and video flags.
 */
package com.galdavex.jwly.bean;

public class PrivilegeBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private int intimacyScore;
        private String relationship;
        /**
         * Both flags are primitive booleans, so they read false unless a value was stored.
         */
        private boolean isVoice;
        private boolean isVideo;

        public int getIntimacyScore() { return intimacyScore; }
        public String getRelationship() { return relationship; }
        public boolean isVoice() { return isVoice; }
        public boolean isVideo() { return isVideo; }
    }
}
