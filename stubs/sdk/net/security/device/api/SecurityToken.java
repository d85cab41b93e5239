// Stand-in for the device-risk SDK's SecurityToken: the device token and its code (10000 = success).
package net.security.device.api;

public class SecurityToken {
    public int code;
    public String token;

    public SecurityToken(int code, String token) {
        this.code = code;
        this.token = token;
    }
}
