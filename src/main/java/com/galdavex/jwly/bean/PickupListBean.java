/*
 * Holds a code, a message and a list of entries, each with an id, a pickupLine text, a voiceUrl
 * and a length.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class PickupListBean {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String pickupLine;
        private String voiceUrl;
        /**
         * length is a String, not a number, so any arithmetic on it needs parsing first.
         */
        private String length;

        public String getId() { return id; }
        public String getPickupLine() { return pickupLine; }
        public String getVoiceUrl() { return voiceUrl; }
        public String getLength() { return length; }
    }
}
