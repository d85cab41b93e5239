// Stand-in for RongCloud RTC's RCRTCVideoView: the SurfaceView a call hands out for a video stream (renders nothing here).
package cn.rongcloud.rtc.api.stream;

import android.content.Context;
import android.view.SurfaceView;

public class RCRTCVideoView extends SurfaceView {
    public RCRTCVideoView(Context context) {
        super(context);
    }

    /** Mirroring only matters to a drawn picture; none is drawn. */
    public void setMirror(boolean mirror) {
    }
}
