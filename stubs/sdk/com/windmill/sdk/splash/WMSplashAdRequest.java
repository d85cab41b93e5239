// Stand-in for the WindMill ad SDK's WMSplashAdRequest: the request of a splash ad load.
package com.windmill.sdk.splash;

import com.windmill.sdk.base.WMAdBaseRequest;

import java.util.Map;

public class WMSplashAdRequest extends WMAdBaseRequest {
    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
