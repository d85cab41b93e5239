package com.galdavex.jwly.bean;

import java.util.List;

/**
 * Holds a code, a message and a list of payment methods, each with its own String code, a name, an
 * icon URL and a default flag.
 */
public class PayMethodsListBean {
    private int code;
    private String message;
    private List<PayMethodsBean> data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<PayMethodsBean> getData() { return data; }

    public static class PayMethodsBean {
        private String code;
        private String name;
        private String iconUrl;
        private boolean isDefault;

        public String getCode() { return code; }
        public String getName() { return name; }
        public String getIconUrl() { return iconUrl; }
        public boolean isDefault() { return isDefault; }
        /**
         * This is the only setter in the file, so isDefault is the one value that can change after
         * the object is built.
         */
        public void setDefault(boolean isDefault) { this.isDefault = isDefault; }
    }
}
