/*
 * Holds a code, a message and a list of level entries, each with an int level, value and minValue.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class WealthListBean {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int level;
        private int value;
        /**
         * Nothing in this class checks that value reaches minValue or orders the entries.
         */
        private int minValue;

        public int getLevel() { return level; }
        public int getValue() { return value; }
        public int getMinValue() { return minValue; }
    }
}
