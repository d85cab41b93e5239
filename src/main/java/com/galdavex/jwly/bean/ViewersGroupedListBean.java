/*
 * Holds a code, a message and a DataBeanX wrapper with a list of visitor rows and an int total;
 * each row has a visitor id, nickname, avatar, visit time, a visit count, a VIP level and two
 * flags.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class ViewersGroupedListBean {
    private int code;
    private String message;
    private DataBeanX data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<DataBean> list;
        /**
         * total is kept apart from the list and is not computed from it, so it may differ from the
         * list size.
         */
        private int total;

        public List<DataBean> getList() { return list; }
        public int getTotal() { return total; }
    }

    public static class DataBean {
        private String visitorId;
        private String visitorNickname;
        private String visitorAvatar;
        private String visitTime;
        /**
         * visitCount and visitorVipLevel are ints, while visitTime stays a String.
         */
        private int visitCount;
        private int visitorVipLevel;
        private boolean isVisitorIsFace;
        private boolean isVisitorIsReal;

        public String getVisitorId() { return visitorId; }
        public String getVisitorNickname() { return visitorNickname; }
        public String getVisitorAvatar() { return visitorAvatar; }
        public String getVisitTime() { return visitTime; }
        public int getVisitCount() { return visitCount; }
        public int getVisitorVipLevel() { return visitorVipLevel; }
        public boolean isVisitorIsFace() { return isVisitorIsFace; }
        public boolean isVisitorIsReal() { return isVisitorIsReal; }
    }
}
