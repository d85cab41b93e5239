// Stand-in for the WindMill ad SDK's WMInterstitialAdRequest: the request of a interstitial ad load.
package com.windmill.sdk.interstitial;

import com.windmill.sdk.base.WMAdBaseRequest;

import java.util.Map;

public class WMInterstitialAdRequest extends WMAdBaseRequest {
    public WMInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
