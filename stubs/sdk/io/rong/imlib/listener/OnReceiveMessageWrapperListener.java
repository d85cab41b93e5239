// Stand-in for RongCloud IM's OnReceiveMessageWrapperListener: gets each message the relay pushes to this user, on the main thread.
package io.rong.imlib.listener;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;

public abstract class OnReceiveMessageWrapperListener {
    public abstract void onReceivedMessage(Message message, ReceivedProfile profile);
}
