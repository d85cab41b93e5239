// Stand-in for the WindMill ad SDK's WMNetworkInitListener: start of each ad network.
package com.windmill.sdk;

public interface WMNetworkInitListener {
    void onNetworkInitBefore(int adnType, Object initInstance);

    void onNetworkInitSuccess(int adnType);

    void onNetworkInitFailed(int adnType, int errorCode, String msg);
}
