/*
 * Holds a code, a message and one data object of strings: an appId plus one value for each of five
 * ad kinds, namely splash, banner, interstitial, feed and rewarded video.
 */
package com.galdavex.jwly.bean;

public class SystemInfoBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String appId;
        private String splashAd;
        private String bannerAd;
        private String interstitialAd;
        private String feedAd;
        /**
         * All six values are Strings with no default, so each can be null.
         */
        private String rewardedVideoAd;

        public String getAppId() { return appId; }
        public String getSplashAd() { return splashAd; }
        public String getBannerAd() { return bannerAd; }
        public String getInterstitialAd() { return interstitialAd; }
        public String getFeedAd() { return feedAd; }
        public String getRewardedVideoAd() { return rewardedVideoAd; }
    }
}
