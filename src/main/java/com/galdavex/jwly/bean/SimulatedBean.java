/*
 * Holds a code, a message and one data object with two strings, target and background; there are
 * no setters.
 */
package com.galdavex.jwly.bean;

public class SimulatedBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String target;
        private String background;

        public String getTarget() { return target; }
        public String getBackground() { return background; }
    }
}
