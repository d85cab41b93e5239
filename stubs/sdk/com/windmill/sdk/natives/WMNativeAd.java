// Stand-in for the WindMill ad SDK's WMNativeAd: a feed-ad load that at once gives one ad (no network).
package com.windmill.sdk.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WindMillError;

import java.util.ArrayList;
import java.util.List;

public class WMNativeAd {

    public interface NativeAdLoadListener {
        void onError(WindMillError error, String placementId);

        void onFeedAdLoad(String placementId);
    }

    private final Context context;
    private final WMNativeAdRequest request;
    private final List<WMNativeAdData> ads = new ArrayList<>();

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        this.context = context;
        this.request = request;
    }

    public void loadAd(NativeAdLoadListener listener) {
        String id = request.getPlacementId();
        new Handler(Looper.getMainLooper()).post(() -> {
            // Any named placement yields exactly one ad in this stub; the SDK may return several
            // ads or fail when there is no fill.
            if (request.isValid()) {
                ads.clear();
                ads.add(new WMNativeAdData(context));
                listener.onFeedAdLoad(id);
            } else {
                listener.onError(new WindMillError(-1, "no placement id"), id);
            }
        });
    }

    public List<WMNativeAdData> getNativeADDataList() {
        return ads;
    }

    public void destroy() {
        for (WMNativeAdData ad : ads) {
            ad.destroy();
        }
        ads.clear();
    }
}
