/*
 * Holds a single String data value and nothing else.
 */
package com.galdavex.jwly.bean;

public class WebSocketCouponBean {
    private String data;

    public String getData() { return data; }
}
