// Stand-in for the WindMill ad SDK's WindMillError: why an ad did not load or play.
package com.windmill.sdk;

public class WindMillError {
    private final int errorCode;
    private final String message;

    public WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return errorCode + ":" + message;
    }
}
