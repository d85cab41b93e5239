// Stand-in for the WindMill ad SDK's AdInfo: price and load id of one shown ad.
package com.windmill.sdk.models;

import java.util.UUID;

public class AdInfo {
    private final String loadId = UUID.randomUUID().toString();

    public String geteCPM() {
        return "0";
    }

    public String getLoadId() {
        return loadId;
    }
}
