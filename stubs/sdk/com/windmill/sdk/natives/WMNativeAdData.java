// Stand-in for the WindMill ad SDK's WMNativeAdData: one loaded feed ad; its (empty) view reports exposure once it is on screen.
package com.windmill.sdk.natives;

import android.content.Context;
import android.view.View;

import com.windmill.sdk.models.AdInfo;

public class WMNativeAdData {

    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);
    }

    private final AdInfo info;
    private final View view;
    private NativeAdInteractionListener listener;
    private boolean exposed;

    WMNativeAdData(Context context) {
        info = new AdInfo();
        view = new View(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!exposed && listener != null) {
                    exposed = true;
                    listener.onADExposed(info);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub the express view is a blank View that draws nothing, unlike the SDK, which
     * renders the ad's content into it.
     */
    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        listener = null;
    }
}
