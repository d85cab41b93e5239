/*
 * Read-only startup configuration response. Data bundles text settings (rules, contact, coupon
 * texts and a reminder), an int video-comments value, a boolean flag, and a nested version block
 * with a number, update notes and a download URL.
 */
package com.galdavex.jwly.bean;

public class FindConfigInitializationBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String activityUles;
        private ConfigVersionBean configVersion;
        private String customerWechat;
        private String firstTextCoupon;
        private String firstVideoCoupon;
        private String fraudPreventionReminder;
        /**
         * videoComments is the only int setting here and reads 0 when unset.
         */
        private int videoComments;
        private String vipTextCoupon;
        private String vipVideoCoupon;
        private String womanText;
        private boolean isWeChat;

        public String getActivityUles() { return activityUles; }
        public ConfigVersionBean getConfigVersion() { return configVersion; }
        public String getCustomerWechat() { return customerWechat; }
        public String getFirstTextCoupon() { return firstTextCoupon; }
        public String getFirstVideoCoupon() { return firstVideoCoupon; }
        public String getFraudPreventionReminder() { return fraudPreventionReminder; }
        public int getVideoComments() { return videoComments; }
        public String getVipTextCoupon() { return vipTextCoupon; }
        public String getVipVideoCoupon() { return vipVideoCoupon; }
        public String getWomanText() { return womanText; }
        public boolean isWeChat() { return isWeChat; }

        /**
         * The version block is null when absent, so guard it before reading the number, notes or
         * URL.
         */
        public static class ConfigVersionBean {
            /**
             * Because versionNumber is an int, ordering is numeric: 12 sorts after 9, which a
             * string comparison would reverse.
             */
            private int versionNumber;
            private String updateContent;
            private String downloadUrl;

            public int getVersionNumber() { return versionNumber; }
            public String getUpdateContent() { return updateContent; }
            public String getDownloadUrl() { return downloadUrl; }
        }
    }
}
