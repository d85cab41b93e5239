/*
 * Read-only response holding pricing configuration: a nested member package (duration, original
 * price and price) plus several int settings for the couple, love and photo features.
 */
package com.galdavex.jwly.bean;

public class ConfigPriceBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private ConfigMemberPackageDOBean configMemberPackageDO;
        /**
         * Every setting is an int that reads 0 when its key is missing, so a zero cannot be told
         * apart from an absent value.
         */
        private int coupleDay;
        private int coupleProportion;
        private int loveMin;
        private int lovePrice;
        private int manPhotos;
        private int virtualCouplePrices;

        public ConfigMemberPackageDOBean getConfigMemberPackageDO() { return configMemberPackageDO; }
        public int getCoupleDay() { return coupleDay; }
        public int getCoupleProportion() { return coupleProportion; }
        public int getLoveMin() { return loveMin; }
        public int getLovePrice() { return lovePrice; }
        public int getManPhotos() { return manPhotos; }
        public int getVirtualCouplePrices() { return virtualCouplePrices; }

        /**
         * The nested package keeps its duration and two prices as plain ints. The package object
         * itself is null if its key is absent, so check it before reading.
         */
        public static class ConfigMemberPackageDOBean {
            private int duration;
            private int originalPrice;
            private int price;

            public int getDuration() { return duration; }
            public int getOriginalPrice() { return originalPrice; }
            public int getPrice() { return price; }
        }
    }
}
