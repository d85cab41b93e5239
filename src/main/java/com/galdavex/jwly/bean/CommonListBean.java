/*
 * Read-only response whose data is a plain list of strings, which is null if never set.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class CommonListBean {
    private int code;
    private String message;
    private List<String> data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<String> getData() { return data; }
}
