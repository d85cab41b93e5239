// Stand-in for the WindMill ad SDK's WMRewardAd: a reward video that loads at once and, shown, plays through: start, reward, closed (nothing is drawn, no network).
package com.windmill.sdk.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

public class WMRewardAd {
    private final WMRewardAdRequest request;
    private final Handler main = new Handler(Looper.getMainLooper());
    private WMRewardAdListener listener;
    private boolean ready;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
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
                listener.onVideoAdLoadSuccess(id);
            } else {
                listener.onVideoAdLoadError(new WindMillError(-1, "no placement id"), id);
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
                    listener.onVideoAdPlayError(new WindMillError(-2, "not loaded"), id);
                }
            });
            return;
        }
        ready = false;
        AdInfo info = new AdInfo();
        main.post(() -> {
            if (listener != null) {
                listener.onVideoAdPlayStart(info);
            }
        });
        // The reward is always granted, right after start, unlike the SDK, which grants it only
        // once enough of the video has played, and closes only when the user closes the ad.
        main.post(() -> {
            if (listener != null) {
                listener.onVideoRewarded(info, new WMRewardInfo(true));
            }
        });
        main.post(() -> {
            if (listener != null) {
                listener.onVideoAdClosed(info);
            }
        });
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
