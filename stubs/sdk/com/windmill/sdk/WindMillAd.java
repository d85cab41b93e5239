// Stand-in for the WindMill ad SDK's WindMillAd: starting the SDK (no ad networks, no network traffic); the network-init listener hears one network start.
package com.windmill.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class WindMillAd {
    private static final WindMillAd INSTANCE = new WindMillAd();
    private String appId;

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    public void setAdult(boolean adult) {
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
    }

    public void setDebugEnable(boolean enable) {
    }

    public boolean startWithAppId(Context context, String appId) {
        this.appId = appId;
        return appId != null && !appId.isEmpty();
    }

    /** The app id the SDK was started with (for tests). */
    public String getAppId() {
        return appId;
    }

    public void setNetworkInitListener(WMNetworkInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.isEmpty()) {
                listener.onNetworkInitFailed(1, -1, "no app id");
            } else {
                listener.onNetworkInitBefore(1, null);
                listener.onNetworkInitSuccess(1);
            }
        });
    }

    /** Custom placement settings: nothing to tune here. */
    public void initPlacementCustomMap(String placementId, Map<String, String> map) {
    }
}
