// Stand-in for RongCloud Call's RongCallCommon: media types, disconnect reasons and error codes of a call.
package io.rong.calllib;

public class RongCallCommon {

    public enum CallMediaType {AUDIO, VIDEO}

    public enum CallDisconnectedReason {
        CANCEL(0), REJECT(1), HANGUP(2), NETWORK_ERROR(6), REMOTE_CANCEL(10), REMOTE_REJECT(11), REMOTE_HANGUP(12), REMOTE_BUSY_LINE(13);

        private final int value;

        CallDisconnectedReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum CallErrorCode {NETWORK_UNAVAILABLE}
}
