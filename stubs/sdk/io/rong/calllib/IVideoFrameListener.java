// Stand-in for RongCloud Call's IVideoFrameListener: a hook that may process each camera frame of a call (no frames flow here).
package io.rong.calllib;

public interface IVideoFrameListener {
    CallVideoFrame processVideoFrame(CallVideoFrame frame);
}
