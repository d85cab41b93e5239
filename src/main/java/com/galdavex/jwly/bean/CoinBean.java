/*
 * Read-only response holder for one account summary: coin, points and money balances, a register
 * time and an upstream user id, all as strings.
 */
package com.galdavex.jwly.bean;

public class CoinBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Balances are strings, so callers must parse them before comparing or adding, and must
         * handle a null balance.
         */
        private String userCoin;
        private String userPoints;
        private String userMoney;
        private String registerTime;
        private String upUserId;

        public String getUserCoin() { return userCoin; }
        public String getUserPoints() { return userPoints; }
        public String getUserMoney() { return userMoney; }
        public String getRegisterTime() { return registerTime; }
        public String getUpUserId() { return upUserId; }
    }
}
