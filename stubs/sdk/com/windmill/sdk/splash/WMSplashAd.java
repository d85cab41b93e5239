// Stand-in for the WindMill ad SDK's WMSplashAd: a splash that loads at once and, shown, is presented then closed (nothing is drawn, no network).
package com.windmill.sdk.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public class WMSplashAd {
    private final WMSplashAdRequest request;
    private final Handler main = new Handler(Looper.getMainLooper());
    private WMSplashAdListener listener;
    private boolean ready;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAdOnly() {
        String id = request.getPlacementId();
        main.post(() -> {
            ready = request.isValid();
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onSplashAdSuccessLoad(id);
            } else {
                listener.onSplashAdFailToLoad(new WindMillError(-1, "no placement id"), id);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The container is left untouched in this stub; the SDK draws the splash into it and closes it
     * only after its countdown or a skip.
     */
    public void showAd(ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        AdInfo info = new AdInfo();
        main.post(() -> {
            if (listener != null) {
                listener.onSplashAdSuccessPresent(info);
            }
        });
        main.post(() -> {
            if (listener != null) {
                listener.onSplashClosed(info, null);
            }
        });
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
