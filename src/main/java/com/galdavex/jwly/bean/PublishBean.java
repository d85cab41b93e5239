/*
 * Holds only a code and a message, with no data payload.
 */
package com.galdavex.jwly.bean;

public class PublishBean {
    private int code;
    private String message;

    public int getCode() { return code; }
    public String getMessage() { return message; }
}
