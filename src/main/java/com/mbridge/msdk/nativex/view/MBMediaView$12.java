/*
 * Handles a click on a media view widget by picking one of three outcomes from the media view's
 * flags h_3 and d_3. While playback runs inline, it either returns early or calls access$10800.
 * When h_3 is set, it calls access$10900. Otherwise it calls access$9600 and reports a click
 * interaction to u. Any Throwable from these steps is caught and logged, so a failure never
 * reaches the caller.
 */
package com.mbridge.msdk.nativex.view;

import android.view.View;

import com.iab.omid.library.mmadbridge.adsession.media.InteractionType;
import com.mbridge.msdk.foundation.tools.z;
import com.mbridge.msdk.widget.a;

final class MBMediaView$12 extends a {
    final MBMediaView mediaView;

    MBMediaView$12(MBMediaView mBMediaView) {
        this.mediaView = mBMediaView;
    }

    @Override // com.mbridge.msdk.widget.a
    protected final void a(View view) {
        try {
            // access$12300 runs only in the non-h_3 case, and before any branch below can return.
            if (!this.mediaView.h_3) {
                MBMediaView.access$12300(this.mediaView);
            }
            this.mediaView.w.showSoundIndicator(true);
            this.mediaView.w.showProgressView(true);
            // Applies only when d_3 is set, h_3 is not, and E is null or has no parent. This
            // branch always returns, so the h_3 and access$9600 branches below are skipped.
            if (this.mediaView.d_3 && !this.mediaView.h_3 && (this.mediaView.E == null || this.mediaView.E.getParent() == null)) {
                if (this.mediaView.w.halfLoadingViewisVisible() || !this.mediaView.w.isPlaying()) {
                    z.b("MBMediaView", "is loading or no playing return;");
                    return;
                } else {
                    MBMediaView.access$10800(this.mediaView);
                    return;
                }
            }
            if (this.mediaView.h_3) {
                z.b("MBMediaView", "fullScreenShowUI");
                MBMediaView.access$10900(this.mediaView);
            } else {
                if (this.mediaView.al != null) {
                    MBMediaView.access$9600(this.mediaView, this.mediaView.al);
                } else {
                    MBMediaView.access$9600(this.mediaView, view.getContext());
                }
                z.d("MBMediaView", "不允许全屏 跳gp");
                if (this.mediaView.u != null) {
                    this.mediaView.u.adUserInteraction(InteractionType.CLICK);
                }
            }
        } catch (Throwable th) {
            z.c("MBMediaView", th.getMessage(), th);
        }
    }
}
