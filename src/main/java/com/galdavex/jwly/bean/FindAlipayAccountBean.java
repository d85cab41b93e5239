/*
 * Read-only response whose data carries one bound payment account string. Either the data or the
 * account can be null if absent.
 */
package com.galdavex.jwly.bean;

public class FindAlipayAccountBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String alipayAccount;

        public String getAlipayAccount() { return alipayAccount; }
    }
}
