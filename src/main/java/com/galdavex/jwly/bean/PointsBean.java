/*
 * Holds a code, a message and a list of options, each pairing an id and a String amount with an
 * int points count.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class PointsBean {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String amount;
        /**
         * points is the only numeric field in the entry; amount stays text.
         */
        private int points;

        public String getId() { return id; }
        public String getAmount() { return amount; }
        public int getPoints() { return points; }
    }
}
