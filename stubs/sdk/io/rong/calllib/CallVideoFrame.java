// Stand-in for RongCloud Call's CallVideoFrame: a camera frame (no frames flow here).
package io.rong.calllib;

public class CallVideoFrame {
}
