/*
 * Read-only holder for a code, a message and a nested data object whose only value is the
 * loveLetter text.
 */
package com.galdavex.jwly.bean;

public class LoveLetterBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String loveLetter;

        public String getLoveLetter() { return loveLetter; }
    }
}
