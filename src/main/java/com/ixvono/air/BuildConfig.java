package com.ixvono.air;

/**
 * Compile-time constants are inlined into callers, so code that uses a changed value must be
 * recompiled.
 */
public final class BuildConfig {

    public static final String PACKAGE_NAME = "com.ixvono.air";

    public static final String BUILD_TYPE = "release";

    /**
     * Selects the API host key of res/raw/app_config: "release", "beta" (slave) or "debug".
     */
    public static final String API_TYPE = "release";

    public static final String CHANNEL = "xiaomi";

    public static final int VERSION_CODE = 100015;

    public static final String VERSION_NAME = "1.0";

    public static final String BUILD_VARIANT = "release";

    public static final boolean DEBUG_MODE = false;

    public static final String BUILD_TIME = "e83fa53(2016-04-20 20:35)";

    public static final boolean LOG_ENABLED = true;

    public static final boolean IS_TEST = false;
}
