// Stand-in for RongCloud Call's IRongReceivedCallListener: told of each incoming call the relay pushes, on the main thread.
package io.rong.calllib;

public interface IRongReceivedCallListener {
    void onReceivedCall(RongCallSession session);

    void onCheckPermission(RongCallSession session);
}
