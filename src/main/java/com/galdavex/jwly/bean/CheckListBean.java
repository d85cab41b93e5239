/*
 * Read-only response listing sign-in entries, each with a reward string plus signed and today
 * flags.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class CheckListBean {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String reward;
        /**
         * Both flags default to false if never set, so a missing key reads as not signed.
         */
        private boolean isSigned;
        private boolean isToday;

        public String getReward() { return reward; }
        public boolean isSigned() { return isSigned; }
        public boolean isToday() { return isToday; }
    }
}
