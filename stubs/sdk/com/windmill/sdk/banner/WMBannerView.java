// Stand-in for the WindMill ad SDK's WMBannerView: an empty banner view that loads at once and is shown once it is on screen; it stays until destroyed (no network, no close button).
package com.windmill.sdk.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public class WMBannerView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private WMBannerAdListener listener;
    private AdInfo info;
    private boolean shown;

    public WMBannerView(Context context) {
        super(context);
    }

    public void setAdListener(WMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WMBannerAdRequest request) {
        String id = request.getPlacementId();
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (request.isValid()) {
                info = new AdInfo();
                listener.onAdLoadSuccess(id);
                showIfOnScreen();
            } else {
                listener.onAdLoadError(new WindMillError(-1, "no placement id"), id);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showIfOnScreen();
    }

    private void showIfOnScreen() {
        if (!shown && info != null && listener != null && isAttachedToWindow()) {
            shown = true;
            listener.onAdShown(info);
        }
    }

    public void destroy() {
        listener = null;
        info = null;
    }
}
