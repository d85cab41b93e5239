/*
 * Splits a splash ad into a load step and a show step. setAds keeps the activity, builds the ad
 * with a listener that relays each SDK event to AdsListener, and loads without showing. play,
 * called later by the page, shows the loaded ad inside the activity's content root. play does
 * nothing before setAds or after destroy. When the ad is not ready yet, play reports
 * onSplashAdFailToPresent instead. destroy releases the ad and drops the activity reference.
 */
package com.galdavex.jwly.utilsads;

import android.app.Activity;
import android.view.ViewGroup;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;
import com.windmill.sdk.splash.WMSplashAdRequest;

import java.util.HashMap;

/**
 * 开屏广告：setAds 只加载，加载成功后由页面调用 play() 在页面内容区展示
 */
public class OpenAdsUtils {
    private WMSplashAd splashAd;
    /**
     * Kept from setAds because play needs it to find the container; destroy clears it.
     */
    private Activity activity;
    private AdsListener adsListener;

    public void setAdsListener(AdsListener adsListener) {
        this.adsListener = adsListener;
    }

    public void setAds(Activity activity, String placementId, String userId) {
        this.activity = activity;
        // Each listener method forwards to adsListener only when one is set at the time of the
        // event.
        splashAd = new WMSplashAd(activity, new WMSplashAdRequest(placementId, userId, new HashMap<>()), new WMSplashAdListener() {
            @Override
            public void onSplashAdSuccessLoad(String id) {
                if (adsListener != null) {
                    adsListener.onSplashAdSuccessLoad(id);
                }
            }

            @Override
            public void onSplashAdFailToLoad(WindMillError error, String id) {
                if (adsListener != null) {
                    adsListener.onSplashAdFailToLoad(error, id);
                }
            }

            @Override
            public void onSplashAdSuccessPresent(AdInfo adInfo) {
                if (adsListener != null) {
                    adsListener.onSplashAdSuccessPresent(adInfo);
                }
            }

            @Override
            public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd splashEyeAd) {
                if (adsListener != null) {
                    adsListener.onSplashClosed(adInfo, splashEyeAd);
                }
            }
        });
        // Only loads; showing is left to play.
        splashAd.loadAdOnly();
    }

    public void play() {
        // Called before setAds or after destroy: returns quietly with no callback.
        if (splashAd == null || activity == null) {
            return;
        }
        if (!splashAd.isReady()) {
            if (adsListener != null) {
                // This error is built here, not by the SDK, with code -2 and an empty placement
                // id.
                adsListener.onSplashAdFailToPresent(new WindMillError(-2, "not ready"), "");
            }
            return;
        }
        // android.R.id.content is the activity's content root, so the splash goes inside the
        // page's own content area.
        ViewGroup container = activity.findViewById(android.R.id.content);
        splashAd.showAd(container);
    }

    public void destroy() {
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
        activity = null;
    }

    public interface AdsListener {
        void onSplashAdSuccessLoad(String placementId);

        void onSplashAdSuccessPresent(AdInfo adInfo);

        void onSplashAdFailToLoad(WindMillError error, String placementId);

        void onSplashAdFailToPresent(WindMillError error, String placementId);

        void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd splashEyeAd);
    }
}
