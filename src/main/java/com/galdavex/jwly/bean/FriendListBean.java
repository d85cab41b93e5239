/*
 * Read-only paged response whose data wraps a list of friends (id, nickname and avatar) and a
 * total count.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class FriendListBean {
    private int code;
    private String message;
    private DataBeanX data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        /**
         * The list is null, not empty, when the key is absent.
         */
        private List<DataBean> list;
        /**
         * Total is an int from the response, independent of list.size(), and reads 0 if missing.
         */
        private int total;

        public List<DataBean> getList() { return list; }
        public int getTotal() { return total; }
    }

    public static class DataBean {
        private String userId;
        private String userNick;
        private String userAvatar;

        public String getUserId() { return userId; }
        public String getUserNick() { return userNick; }
        public String getUserAvatar() { return userAvatar; }
    }
}
