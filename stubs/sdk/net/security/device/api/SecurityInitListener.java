// Stand-in for the device-risk SDK's SecurityInitListener: end of the SDK's start, with its code (10000 = success).
package net.security.device.api;

public interface SecurityInitListener {
    void onInitFinish(int code);
}
