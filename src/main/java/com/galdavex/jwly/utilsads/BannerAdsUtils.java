/*
 * Wraps one banner view from the ad SDK. setAds builds a fresh banner, puts it into the caller's
 * RelativeLayout at full width and starts the load, so the view sits in the container while the
 * SDK fills it. A load error empties the container. Of the SDK events, only onAdShown reaches the
 * AdsListener.
 */
package com.galdavex.jwly.utilsads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.banner.WMBannerAdListener;
import com.windmill.sdk.banner.WMBannerAdRequest;
import com.windmill.sdk.banner.WMBannerView;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

/**
 * 横幅广告：放进调用方给的容器
 */
public class BannerAdsUtils {
    /**
     * Banner from the latest setAds; null before the first call and after destroy.
     */
    private WMBannerView bannerView;
    private AdsListener adsListener;

    public void setAdsListener(AdsListener adsListener) {
        this.adsListener = adsListener;
    }

    public void setAds(Activity activity, String placementId, String userId, RelativeLayout adsView) {
        bannerView = new WMBannerView(activity);
        bannerView.setAdListener(new WMBannerAdListener() {
            @Override
            public void onAdLoadSuccess(String id) {
            }

            @Override
            public void onAdLoadError(WindMillError error, String id) {
                // Removes the banner so a failed load leaves nothing in the container.
                adsView.removeAllViews();
            }

            @Override
            public void onAdShown(AdInfo adInfo) {
                // The listener is read when the event fires, so setAdsListener works before or
                // after setAds.
                if (adsListener != null) {
                    adsListener.onAdShown(adInfo);
                }
            }
        });
        // Drops whatever the container held, such as an earlier banner, so it holds only this one.
        adsView.removeAllViews();
        adsView.addView(bannerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        bannerView.loadAd(new WMBannerAdRequest(placementId, userId, new HashMap<>()));
    }

    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    public interface AdsListener {
        void onAdShown(AdInfo adInfo);

        void onAdClosed(AdInfo adInfo);
    }
}
