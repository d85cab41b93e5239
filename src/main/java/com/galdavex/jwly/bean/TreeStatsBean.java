/*
 * Holds a code, a message and a data object with four counters: today's fetch and send counts, a
 * match count and online users.
 */
package com.galdavex.jwly.bean;

public class TreeStatsBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * All four counters are Strings, not numbers, so they must be parsed before any comparison
         * or arithmetic.
         */
        private String todayCanFetchCount;
        private String todayCanSendCount;
        private String numberMatches;
        private String onlineUsers;

        public String getTodayCanFetchCount() { return todayCanFetchCount; }
        public String getTodayCanSendCount() { return todayCanSendCount; }
        public String getNumberMatches() { return numberMatches; }
        public String getOnlineUsers() { return onlineUsers; }
    }
}
