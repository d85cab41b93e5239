// Stand-in for the WindMill ad SDK's WMRewardInfo: whether a reward video earned its reward.
package com.windmill.sdk.reward;

public class WMRewardInfo {
    private final boolean reward;

    public WMRewardInfo(boolean reward) {
        this.reward = reward;
    }

    public boolean isReward() {
        return reward;
    }
}
