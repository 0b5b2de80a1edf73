/* Stand-in for the Hyphenate SDK's com.hyphenate.EMError: the error codes the stand-in client reports. */
package com.hyphenate;

public class EMError {
    public static final int GENERAL_ERROR = 1;
    public static final int NETWORK_ERROR = 2;
    /**
     * These codes differ from the real SDK's numbers, so callers should compare against the named
     * constants and never against literal values.
     */
    public static final int USER_NOT_LOGIN = 3;
    public static final int USER_NOT_FOUND = 4;
    public static final int USER_AUTHENTICATION_FAILED = 5;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 6;
    public static final int USER_REMOVED = 7;
    public static final int CHATROOM_INVALID_ID = 8;
}
