/*
 * Read-only response pairing one content string with a list of users, each reduced to an id and an
 * avatar.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class HomeConfigGreetingBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String content;
        /**
         * The list may be null. The content and the list are independent, and either can be
         * missing.
         */
        private List<ListBean> list;

        public String getContent() { return content; }
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String userId;
            private String userAvatar;

            public String getUserId() { return userId; }
            public String getUserAvatar() { return userAvatar; }
        }
    }
}
