/*
 * Holds a callType string and a matchedUserId string, nothing else.
 */
package com.galdavex.jwly.bean;

public class WebSocketMatchBean {
    private String callType;
    private String matchedUserId;

    public String getCallType() { return callType; }
    public String getMatchedUserId() { return matchedUserId; }
}
