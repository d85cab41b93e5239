// Stand-in for RongCloud Call's StartIncomingPreviewCallback: answer of startIncomingPreview, on the main thread.
package io.rong.calllib;

import android.view.SurfaceView;

public interface StartIncomingPreviewCallback {
    void onDone(boolean ready, SurfaceView localVideo);

    void onError(int code);
}
