/*
 * Accepts filter, face-shape and skin settings only to log them, and passes video frames through
 * unchanged.
 */
package com.galdavex.jwly.manage;

import android.util.Log;

import io.rong.calllib.CallVideoFrame;

import java.io.File;

public class XXBeautifierManager {

    /**
     * Relative bundle paths joined with the platform separator, such as
     * graphics/face_beautification.bundle on Android. These fields are not final and can be
     * reassigned.
     */
    public static String BUNDLE_FACE_BEAUTIFICATION = "graphics" + File.separator + "face_beautification.bundle";
    public static String BUNDLE_AI_FACE = "model" + File.separator + "ai_face_processor.bundle";


    // index: 所选项在该类（滤镜/美型/美肤）中的序号；strength: 强度 0..1
    public void setBeautifier1(int index, float strength) {
        Log.e("相芯", "设置滤镜 " + index + " " + strength);
    }

    public void setBeautifier2(int index, float strength) {
        Log.e("相芯", "设置美型 " + index + " " + strength);
    }

    public void setBeautifier3(int index, float strength) {
        Log.e("相芯", "设置美肤 " + index + " " + strength);
    }

    public CallVideoFrame setVideoFrame(CallVideoFrame frame) {
        return frame;
    }

}
