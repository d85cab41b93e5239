// Stand-in for the WindMill ad SDK's ad request: placement, user and options of a load.
package com.windmill.sdk.base;

import java.util.Map;

public class WMAdBaseRequest {
    private final String placementId;

    public WMAdBaseRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    /** Loads succeed for any named placement. */
    public boolean isValid() {
        return placementId != null && !placementId.isEmpty();
    }
}
