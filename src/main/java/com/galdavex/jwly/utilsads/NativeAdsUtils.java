/*
 * Loads native feed ads through the ad SDK and puts the express view of the first returned ad into
 * the caller's RelativeLayout at full width. setAds only starts the load; onFeedAdLoad does the
 * placing. Exposure is the only event forwarded, through AdsListener. A load error leaves the
 * container as it was.
 */
package com.galdavex.jwly.utilsads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRequest;

import java.util.HashMap;

/**
 * 信息流广告：取第一条放进调用方给的容器
 */
public class NativeAdsUtils {
    private WMNativeAd nativeAd;
    private AdsListener adsListener;

    public void setAdsListener(AdsListener adsListener) {
        this.adsListener = adsListener;
    }

    public void setAds(Activity activity, String placementId, String userId, RelativeLayout adsView) {
        nativeAd = new WMNativeAd(activity, new WMNativeAdRequest(placementId, userId, new HashMap<>()));
        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onError(WindMillError error, String id) {
            }

            @Override
            public void onFeedAdLoad(String id) {
                // Returns without touching the container after destroy, on an empty result or for
                // a closing activity, so earlier content stays.
                if (nativeAd == null || nativeAd.getNativeADDataList().isEmpty() || activity.isFinishing()) {
                    return;
                }
                // Only index 0 is used; any further ads in the list are ignored.
                WMNativeAdData data = nativeAd.getNativeADDataList().get(0);
                data.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
                    @Override
                    public void onADExposed(AdInfo adInfo) {
                        if (adsListener != null) {
                            adsListener.onADExposed(adInfo);
                        }
                    }
                });
                View view = data.getExpressAdView();
                // A view can have one parent only, so detaching it first keeps addView from
                // throwing IllegalStateException when the SDK view is still attached elsewhere.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // Clears earlier content so the container holds just this ad.
                adsView.removeAllViews();
                adsView.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            }
        });
    }

    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    public interface AdsListener {
        void onADExposed(AdInfo adInfo);
    }
}
