/*
 * Holds the name of the app's own push-receive permission.
 */
package com.ixvono.air;

public final class Permissions {

    public static final class MipushPermission {
        public static final String MIPUSH_RECEIVE_PERMISSION = "com.ixvono.air.permission.MIPUSH_RECEIVE";
    }
}
