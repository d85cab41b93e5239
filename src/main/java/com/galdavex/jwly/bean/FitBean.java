/*
 * Read-only response holding one question with a list of option strings.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class FitBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String question;
        /**
         * The options may be null or empty, so callers should index them only after a size check.
         */
        private List<String> options;

        public String getQuestion() { return question; }
        public List<String> getOptions() { return options; }
    }
}
