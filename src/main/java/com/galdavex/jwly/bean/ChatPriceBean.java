/*
 * Read-only response holder listing per-message prices, where each entry pairs a message id with a
 * receive price kept as a string.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class ChatPriceBean {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String messageId;
        /**
         * The price is a string and must be parsed before any arithmetic.
         */
        private String receivePrice;

        public String getMessageId() { return messageId; }
        public String getReceivePrice() { return receivePrice; }
    }
}
