/*
 * Holds a single type string, with no code or message wrapper.
 */
package com.galdavex.jwly.bean;

public class CallResultBean {
    private String type;

    public String getType() { return type; }
}
