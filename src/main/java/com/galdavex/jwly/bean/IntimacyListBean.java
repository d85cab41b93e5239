/*
 * Read-only response listing levels, each with a level string, a permission string and an int
 * privilege value.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class IntimacyListBean {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String level;
        /**
         * isPermission is a String, not a boolean, so compare its text rather than testing it for
         * truth.
         */
        private String isPermission;
        private int privilegeValue;

        public String getLevel() { return level; }
        public String getIsPermission() { return isPermission; }
        public int getPrivilegeValue() { return privilegeValue; }
    }
}
