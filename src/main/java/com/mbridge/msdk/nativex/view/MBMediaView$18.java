/*
 * Overrides the player view's callback so that, when h_3 is set and the campaign's nvT2 is 3 or 4,
 * a web view from H() is shown instead of what super.a() does. Each missing prerequisite falls
 * back to super.a(): h_3 off, another nvT2, no web view, no view from w(), or nvT2 3 with af
 * false. On the taken path it calls the mbfullview singleton with the view and F, and sends
 * tracking or click reports. It then shows the web view with N and p() and applies orientation
 * i_3.
 */
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.click.b_2;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.nativex.view.mbfullview.a;

final class MBMediaView$18 extends MediaViewPlayerView.a {
    final MBMediaView mediaView;

    MBMediaView$18(MBMediaView mBMediaView, MediaViewPlayerView mediaViewPlayerView) {
        super(mediaViewPlayerView);
        this.mediaView = mBMediaView;
    }

    @Override // com.mbridge.msdk.nativex.view.MediaViewPlayerView.a
    public final void a() {
        int nvT2 = this.mediaView.N.getNvT2();
        if (!this.mediaView.h_3 || (nvT2 != 3 && nvT2 != 4)) {
            super.a();
            return;
        }
        WindVaneWebViewForNV webViewForNV = this.mediaView.H();
        if (webViewForNV != null) {
            View view = this.mediaView.w();
            if (view == null) {
                super.a();
                return;
            }
            // Example: nvT2 3 with af true takes this branch. nvT2 3 with af false goes to the
            // else and falls back at the nvT2 != 4 check.
            if (nvT2 == 3 && this.mediaView.af) {
                a.a(this.mediaView.getContext()).a(view, this.mediaView.F);
                Context context = this.mediaView.getContext();
                CampaignEx campaignEx = this.mediaView.N;
                String campaignUnitId = this.mediaView.N.getCampaignUnitId();
                if (campaignEx != null) {
                    // Errors from sending the tracking URLs are caught here, so the web view below
                    // is still shown.
                    try {
                        if (campaignEx.getNativeVideoTracking() != null && campaignEx.getNativeVideoTracking().m() != null) {
                            for (String str : campaignEx.getNativeVideoTracking().m()) {
                                if (!TextUtils.isEmpty(str)) {
                                    b_2.a(context, campaignEx, campaignUnitId, str, false, true);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (nvT2 != 4) {
                    super.a();
                    return;
                }
                a.a(this.mediaView.getContext()).a(view, this.mediaView.F);
                String clickURL = this.mediaView.N.getClickURL();
                if (!TextUtils.isEmpty(clickURL)) {
                    b_2.a(this.mediaView.getContext(), this.mediaView.N, this.mediaView.p(), this.mediaView.getAddNVT2ToNoticeURL(), true, false, com.mbridge.msdk.click.a.a.i_3);
                    this.mediaView.B.loadUrl(clickURL);
                }
            }
            webViewForNV.webViewShow(this.mediaView.N, this.mediaView.p());
            webViewForNV.orientation(this.mediaView.i_3);
            return;
        }
        super.a();
    }
}
