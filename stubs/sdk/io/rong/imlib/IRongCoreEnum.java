// Stand-in for RongCloud IM's IRongCoreEnum: error codes of RongCoreClient.
package io.rong.imlib;

public interface IRongCoreEnum {

    enum CoreErrorCode {
        UNKNOWN(-1), NETWORK_UNAVAILABLE(30002), NOT_AUTHORIZED(31004), PARAMETER_ERROR(33003);

        private final int value;

        CoreErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
