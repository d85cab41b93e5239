/*
 * Holds a userId, a String data value and two flags, isVoice and isVideo, with no code or message.
 */
package com.galdavex.jwly.bean;

public class WebSocketIntimacyBean {
    private String userId;
    private String data;
    private boolean isVoice;
    private boolean isVideo;

    public String getUserId() { return userId; }
    public String getData() { return data; }
    public boolean isVoice() { return isVoice; }
    public boolean isVideo() { return isVideo; }
}
