/*
 * Read-only response holding a single content item: its id, the poster's id, nickname and avatar,
 * the text content and an image URL, all as strings.
 */
package com.galdavex.jwly.bean;

public class FetchBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private String userId;
        private String userNick;
        private String userAvatar;
        private String content;
        /**
         * There is only one image URL. The data object may be null, so callers check it before
         * reading any field.
         */
        private String imgUrl;

        public String getId() { return id; }
        public String getUserId() { return userId; }
        public String getUserNick() { return userNick; }
        public String getUserAvatar() { return userAvatar; }
        public String getContent() { return content; }
        public String getImgUrl() { return imgUrl; }
    }
}
