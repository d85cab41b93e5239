/*
 * Holds a code, a message and a list of recharge packages; each has an int price, base and gift
 * gold counts, a tag, a default flag and a nested DetailDOBean.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class RechargeListBean {
    private int code;
    private String message;
    private List<RechargeBean> data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<RechargeBean> getData() { return data; }

    public static class RechargeBean {
        private String id;
        private int price;
        /**
         * baseGold and giftGold are held separately and nothing in this class adds them, so a
         * caller that shows a total must sum them itself.
         */
        private int baseGold;
        private int giftGold;
        private String packageTag;
        private boolean isDefault;
        private DetailDOBean detailDO;

        public String getId() { return id; }
        public int getPrice() { return price; }
        public int getBaseGold() { return baseGold; }
        public int getGiftGold() { return giftGold; }
        public String getPackageTag() { return packageTag; }
        public boolean isDefault() { return isDefault; }
        public DetailDOBean getDetailDO() { return detailDO; }

        public static class DetailDOBean {
            private int amount;
            private String couponCode;

            public int getAmount() { return amount; }
            public String getCouponCode() { return couponCode; }
        }
    }
}
