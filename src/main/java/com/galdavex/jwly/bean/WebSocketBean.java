/*
 * Holds only a type string and nothing else.
 */
package com.galdavex.jwly.bean;

public class WebSocketBean {
    private String type;

    public String getType() { return type; }
}
