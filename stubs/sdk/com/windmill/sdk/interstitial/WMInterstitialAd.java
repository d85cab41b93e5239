// Stand-in for the WindMill ad SDK's WMInterstitialAd: an interstitial that loads at once and, shown, plays through: start, closed (nothing is drawn, no network).
package com.windmill.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

public class WMInterstitialAd {
    private final WMInterstitialAdRequest request;
    private final Handler main = new Handler(Looper.getMainLooper());
    private WMInterstitialAdListener listener;
    private boolean ready;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        this.request = request;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        String id = request.getPlacementId();
        main.post(() -> {
            ready = request.isValid();
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onInterstitialAdLoadSuccess(id);
            } else {
                listener.onInterstitialAdLoadError(new WindMillError(-1, "no placement id"), id);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, HashMap<String, String> options) {
        String id = request.getPlacementId();
        if (!ready) {
            main.post(() -> {
                if (listener != null) {
                    listener.onInterstitialAdPlayError(new WindMillError(-2, "not loaded"), id);
                }
            });
            return;
        }
        ready = false;
        AdInfo info = new AdInfo();
        main.post(() -> {
            if (listener != null) {
                listener.onInterstitialAdPlayStart(info);
            }
        });
        // Closed follows start with no user action in between, unlike the SDK, where closed comes
        // only when the user closes the ad.
        main.post(() -> {
            if (listener != null) {
                listener.onInterstitialAdClosed(info);
            }
        });
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
