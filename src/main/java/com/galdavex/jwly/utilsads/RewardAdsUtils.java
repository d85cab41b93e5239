/*
 * Loads a rewarded video through the ad SDK and plays it as soon as it loads, relaying SDK events
 * to a RewardAds callback. setAds puts the caller's scene string on the request under the key
 * "form", installs the listener and starts the load. Playback is started from the load-success
 * callback, and only when destroy has not run, the ad reports ready and the activity is not
 * finishing. The reward event reaches the caller only for a reward the SDK marks as granted.
 */
package com.galdavex.jwly.utilsads;

import android.app.Activity;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 激励视频：加载成功后立即播放
 */
public class RewardAdsUtils {
    /**
     * Current ad; null before setAds and after destroy, checked by the load callback before
     * playing.
     */
    private WMRewardAd rewardAd;
    private RewardAds rewardAds;

    public void setRewardAds(RewardAds rewardAds) {
        this.rewardAds = rewardAds;
    }

    /**
     * @param form 观看广告的场景，随广告请求一起上报
     */
    public void setAds(Activity activity, String placementId, String userId, String form) {
        // Sole extra request option; a null form is stored as is, since HashMap accepts null
        // values.
        Map<String, Object> options = new HashMap<>();
        options.put("form", form);
        rewardAd = new WMRewardAd(activity, new WMRewardAdRequest(placementId, userId, options));
        rewardAd.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String id) {
                // Reported before the show call, so the caller learns of the load even when
                // playback is skipped.
                if (rewardAds != null) {
                    rewardAds.onVideoAdLoadSuccess(id);
                }
                if (rewardAd != null && rewardAd.isReady() && !activity.isFinishing()) {
                    rewardAd.show(activity, new HashMap<>());
                }
            }

            @Override
            public void onVideoAdLoadError(WindMillError error, String id) {
                if (rewardAds != null) {
                    rewardAds.onVideoAdLoadError(error, id);
                }
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                if (rewardAds != null) {
                    rewardAds.onVideoAdPlayStart(adInfo);
                }
            }

            @Override
            public void onVideoAdPlayError(WindMillError error, String id) {
                if (rewardAds != null) {
                    rewardAds.onVideoAdPlayError(error, id);
                }
            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo) {
                // Null reward info, or isReward() false, is dropped without any callback.
                if (rewardAds != null && rewardInfo != null && rewardInfo.isReward()) {
                    rewardAds.onVideoRewarded(adInfo, rewardInfo);
                }
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                if (rewardAds != null) {
                    rewardAds.onVideoAdClosed(adInfo);
                }
            }
        });
        rewardAd.loadAd();
    }

    public void destroy() {
        if (rewardAd != null) {
            rewardAd.destroy();
            rewardAd = null;
        }
    }

    public interface RewardAds {
        void onVideoAdLoadSuccess(String placementId);

        void onVideoAdPlayStart(AdInfo adInfo);

        void onVideoAdClosed(AdInfo adInfo);

        void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo);

        void onVideoAdLoadError(WindMillError error, String placementId);

        void onVideoAdPlayError(WindMillError error, String placementId);
    }
}
