/*
 * Holds a code, a message and a list of user entries, each with an id, a nickname, an avatar,
 * remarks and an online flag.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class OnlineStatusListBean {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String userId;
        private String userNick;
        private String userAvatar;
        private String remarks;
        /**
         * Primitive boolean, so the flag reads false whenever no value was ever stored.
         */
        private boolean isOnline;

        public String getUserId() { return userId; }
        public String getUserNick() { return userNick; }
        public String getUserAvatar() { return userAvatar; }
        public String getRemarks() { return remarks; }
        public boolean isOnline() { return isOnline; }
    }
}
