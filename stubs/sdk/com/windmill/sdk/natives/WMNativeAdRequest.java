// Stand-in for the WindMill ad SDK's WMNativeAdRequest: the request of a native ad load.
package com.windmill.sdk.natives;

import com.windmill.sdk.base.WMAdBaseRequest;

import java.util.Map;

public class WMNativeAdRequest extends WMAdBaseRequest {
    public WMNativeAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
