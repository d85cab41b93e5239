/*
 * Read-only response listing coupons, each with an int amount, a name and expiry text.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class CouponListBean {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        /**
         * The amount is an int but the expiry is a raw string, so expiry checks need parsing.
         */
        private int amount;
        private String couponName;
        private String expirationTime;

        public int getAmount() { return amount; }
        public String getCouponName() { return couponName; }
        public String getExpirationTime() { return expirationTime; }
    }
}
