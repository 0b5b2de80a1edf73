/*
 * Holds shared constants: the API secret, live video size, frame rate and bitrate, intent extra
 * keys, page sizes and an enabled-status value.
 */
package com.ixvono.air;

public class AppConstants {

    public static final String API_SECRET = "YOUR_API_SECRET";

    public static final int MODE_LIVE = 1;

    public static final int VIDEO_WIDTH = 360;

    public static final int VIDEO_HEIGHT = 640;

    public static final int LIVE_FPS = 10;

    public static final int LIVE_BITRATE = 10;

    public static final String EXTRA_LIVE_STREAM = "live_stream";

    public static final String EXTRA_ENABLE_BEAUTIFY = "enable_beautify";

    public static final String EXTRA_ROOM_ID = "room_id";

    /**
     * This key and EXTRA_TITLE are put on the login intent by redirectToLogin.
     */
    public static final String EXTRA_CONFLICT = "conflict";

    public static final String EXTRA_TITLE = "title";

    public static final int PAGE_SIZE = 20;

    public static final int LIST_PAGE_SIZE = 20;

    public static final String STATUS_ENABLED = "1";
}
