package com.telvilor.jztq;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.galdavex.jwly";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "2.3.0.8";
    public static final int VERSION_CODE = 2308;
}
