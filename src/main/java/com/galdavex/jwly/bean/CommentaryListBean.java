/*
 * Read-only paged response of moment posts. Data wraps a list of posts plus a total, and each post
 * carries author details, text, a time, a VIP level, like state and a list of media items. Only
 * the like count and the like flag can be changed after parsing, so a caller can update one held
 * item in place.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class CommentaryListBean {
    private int code;
    private String message;
    private DataBeanX data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<DataBean> list;
        /**
         * Total is separate from the list size, and the setters below do not update it.
         */
        private int total;

        public List<DataBean> getList() { return list; }
        public int getTotal() { return total; }
    }

    public static class DataBean {
        private String id;
        private String userId;
        private String userNick;
        private String userAvatar;
        private String userGender;
        private String userBirthday;
        private String friendRemark;
        private String content;
        private String createdAt;
        /**
         * The level and the like count are ints that read 0 when unset.
         */
        private int vipLevel;
        private int likeSum;
        private boolean isLike;
        private List<AppMomentsMediaDOListBean> appMomentsMediaDOList;

        public String getId() { return id; }
        public String getUserId() { return userId; }
        public String getUserNick() { return userNick; }
        public String getUserAvatar() { return userAvatar; }
        public String getUserGender() { return userGender; }
        public String getUserBirthday() { return userBirthday; }
        public String getFriendRemark() { return friendRemark; }
        public String getContent() { return content; }
        public String getCreatedAt() { return createdAt; }
        public int getVipLevel() { return vipLevel; }
        public int getLikeSum() { return likeSum; }
        /**
         * The two like setters are independent, so a caller toggling a like must change both; for
         * example, false with 5 becomes true with 6.
         */
        public void setLikeSum(int likeSum) { this.likeSum = likeSum; }
        public boolean isLike() { return isLike; }
        public void setLike(boolean isLike) { this.isLike = isLike; }
        public List<AppMomentsMediaDOListBean> getAppMomentsMediaDOList() { return appMomentsMediaDOList; }

        public static class AppMomentsMediaDOListBean {
            private String mediaType;
            private String mediaUrl;

            public String getMediaType() { return mediaType; }
            public String getMediaUrl() { return mediaUrl; }
        }
    }
}
