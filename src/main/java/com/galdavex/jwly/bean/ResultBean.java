/*
 * Holds a code, a message and a data value that is a plain String.
 */
package com.galdavex.jwly.bean;

public class ResultBean {
    private int code;
    private String message;
    private String data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public String getData() { return data; }
}
