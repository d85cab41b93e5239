/*
 * Holds a code, a message and one user record: profile text, album images, VIP and invite data,
 * hide settings, prices, a token, a remark and several flags. UserInfoListBean reuses the same
 * DataBean for its list entries, so fields added here appear in both.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class UserInfoBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String userId;
        private String userNick;
        private String userAvatar;
        private String userGender;
        private String userBirthday;
        private String userSignature;
        private String userVideo;
        private String userJob;
        /**
         * userTags is one String, not a list, so any split into separate tags happens outside this
         * class.
         */
        private String userTags;
        /**
         * Album images come as a list of AppUsersAlbumsDOListBean, each holding one imageUrl.
         */
        private List<AppUsersAlbumsDOListBean> appUsersAlbumsDOList;
        private String vipExpireTime;
        private String inviteCode;
        private String userInviteCodeUrl;
        /**
         * The three hide settings are Strings rather than booleans, so their values are compared
         * as text, not as true or false.
         */
        private String hideCharm;
        private String hideWealth;
        private String hideGiftWall;
        /**
         * msgPrice, like videoPrice and voicePrice below, is a primitive int and reads 0 when
         * never set.
         */
        private int msgPrice;
        private String rongToken;
        private String friendRemark;
        private int vipLevel;
        private int videoPrice;
        private int voicePrice;
        /**
         * The six flags from here on are primitive booleans, so each is false when never set.
         */
        private boolean isVoice;
        private boolean isVideo;
        private boolean isFollowed;
        private boolean isBlocked;
        private boolean isFace;
        private boolean isReal;

        public String getUserId() { return userId; }
        public String getUserNick() { return userNick; }
        public String getUserAvatar() { return userAvatar; }
        public String getUserGender() { return userGender; }
        /**
         * setUserGender is the only setter in the record, so gender is the one profile value
         * callers can overwrite after the object exists.
         */
        public void setUserGender(String userGender) { this.userGender = userGender; }
        public String getUserBirthday() { return userBirthday; }
        public String getUserSignature() { return userSignature; }
        public String getUserVideo() { return userVideo; }
        public String getUserJob() { return userJob; }
        public String getUserTags() { return userTags; }
        public List<AppUsersAlbumsDOListBean> getAppUsersAlbumsDOList() { return appUsersAlbumsDOList; }
        public String getVipExpireTime() { return vipExpireTime; }
        public String getInviteCode() { return inviteCode; }
        public String getUserInviteCodeUrl() { return userInviteCodeUrl; }
        public String getHideCharm() { return hideCharm; }
        public String getHideWealth() { return hideWealth; }
        public String getHideGiftWall() { return hideGiftWall; }
        public int getMsgPrice() { return msgPrice; }
        public String getRongToken() { return rongToken; }
        public String getFriendRemark() { return friendRemark; }
        public int getVipLevel() { return vipLevel; }
        public int getVideoPrice() { return videoPrice; }
        public int getVoicePrice() { return voicePrice; }
        public boolean isVoice() { return isVoice; }
        public boolean isVideo() { return isVideo; }
        public boolean isFollowed() { return isFollowed; }
        public boolean isBlocked() { return isBlocked; }
        public boolean isFace() { return isFace; }
        public boolean isReal() { return isReal; }

        public static class AppUsersAlbumsDOListBean {
            private String imageUrl;

            public String getImageUrl() { return imageUrl; }
        }
    }
}
