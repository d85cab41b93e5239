/*
 * Paged user-card response whose data wraps a list of profiles plus a total. Each profile holds
 * text details, a presence string, a nested wealth level and four flags. Only the friend and load
 * flags have setters, which lets callers flip them on the held item.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class HomePageListBean {
    private int code;
    private String message;
    private DataBeanX data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<DataBean> list;
        /**
         * Total comes from the response and is not recomputed from the list.
         */
        private int total;

        public List<DataBean> getList() { return list; }
        public int getTotal() { return total; }
    }

    public static class DataBean {
        private String userId;
        private String userNick;
        private String userAvatar;
        private String userBirthday;
        private String userGender;
        private String userGif;
        /**
         * Height, birthday and similar values stay strings, so any age or numeric use needs
         * parsing.
         */
        private String userHeight;
        private String userJob;
        private String userSignature;
        private String remarks;
        private String presenceStatus;
        /**
         * The wealth object may be null, so read the level behind a null check; the level itself
         * defaults to 0.
         */
        private UserWealthBean userWealth;
        private boolean isFace;
        private boolean isFriend;
        private boolean isLoad;
        private boolean isVip;

        public String getUserId() { return userId; }
        public String getUserNick() { return userNick; }
        public String getUserAvatar() { return userAvatar; }
        public String getUserBirthday() { return userBirthday; }
        public String getUserGender() { return userGender; }
        public String getUserGif() { return userGif; }
        public String getUserHeight() { return userHeight; }
        public String getUserJob() { return userJob; }
        public String getUserSignature() { return userSignature; }
        public String getRemarks() { return remarks; }
        public String getPresenceStatus() { return presenceStatus; }
        public UserWealthBean getUserWealth() { return userWealth; }
        public boolean isFace() { return isFace; }
        public boolean isFriend() { return isFriend; }
        /**
         * The setter is named setFriend although the field is isFriend, so accessor-based tools
         * see a property named friend.
         */
        public void setFriend(boolean isFriend) { this.isFriend = isFriend; }
        public boolean isLoad() { return isLoad; }
        public void setLoad(boolean isLoad) { this.isLoad = isLoad; }
        public boolean isVip() { return isVip; }

        public static class UserWealthBean {
            private int level;

            public int getLevel() { return level; }
        }
    }
}
