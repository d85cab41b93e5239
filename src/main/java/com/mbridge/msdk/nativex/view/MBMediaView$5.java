/*
 * Click handler that calls access$9600 with the clicked view's context, then reports a click
 * interaction to u when u is not null.
 */
package com.mbridge.msdk.nativex.view;

import android.view.View;

import com.iab.omid.library.mmadbridge.adsession.media.InteractionType;
import com.mbridge.msdk.foundation.tools.z;
import com.mbridge.msdk.widget.a;

final class MBMediaView$5 extends a {
    final MBMediaView mediaView;

    MBMediaView$5(MBMediaView mBMediaView) {
        this.mediaView = mBMediaView;
    }

    @Override // com.mbridge.msdk.widget.a
    protected final void a(View view) {
        try {
            z.b("MBMediaView", "点击安装 click");
            MBMediaView.access$9600(this.mediaView, view.getContext());
            if (this.mediaView.u != null) {
                this.mediaView.u.adUserInteraction(InteractionType.CLICK);
            }
        } catch (Exception e) {
            // Only Exception is caught here, and only its message is logged, without the stack
            // trace.
            z.d("MBMediaView", e.getMessage());
        }
    }
}
