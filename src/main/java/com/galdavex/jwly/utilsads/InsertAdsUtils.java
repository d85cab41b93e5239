/*
 * Loads one interstitial ad through the ad SDK and shows it as soon as it loads. Load success,
 * play start and close are relayed to an InsertAds callback. setAds creates the ad, installs the
 * listener and starts the load. The show call happens inside the load-success callback. Load and
 * play errors are not passed on to the callback.
 */
package com.galdavex.jwly.utilsads;

import android.app.Activity;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

/**
 * 插屏广告：加载成功后立即展示
 */
public class InsertAdsUtils {
    /**
     * Current ad; null before setAds and after destroy, which the load callback checks before
     * showing.
     */
    private WMInterstitialAd interstitialAd;
    private InsertAds insertAds;

    public void setInsertAds(InsertAds insertAds) {
        this.insertAds = insertAds;
    }

    public void setAds(Activity activity, String placementId, String userId) {
        interstitialAd = new WMInterstitialAd(activity, new WMInterstitialAdRequest(placementId, userId, new HashMap<>()));
        interstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String id) {
                // The callback hears of the load before the show call, and also when the show is
                // then skipped.
                if (insertAds != null) {
                    insertAds.onInterstitialAdLoadSuccess(id);
                }
                // Shows only if destroy has not run, the SDK reports the ad ready and the activity
                // is not closing.
                if (interstitialAd != null && interstitialAd.isReady() && !activity.isFinishing()) {
                    interstitialAd.show(activity, new HashMap<>());
                }
            }

            @Override
            public void onInterstitialAdLoadError(WindMillError error, String id) {
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {
                if (insertAds != null) {
                    insertAds.onInterstitialAdPlayStart(adInfo);
                }
            }

            @Override
            public void onInterstitialAdPlayError(WindMillError error, String id) {
            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {
                if (insertAds != null) {
                    insertAds.onInterstitialAdClosed(adInfo);
                }
            }
        });
        interstitialAd.loadAd();
    }

    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    public interface InsertAds {
        void onInterstitialAdPlayStart(AdInfo adInfo);

        void onInterstitialAdClosed(AdInfo adInfo);

        void onInterstitialAdLoadSuccess(String placementId);
    }
}
