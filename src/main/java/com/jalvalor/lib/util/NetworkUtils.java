/*
 * Network checks: whether a connection is active, read from ConnectivityManager, and a local IP
 * address, found by walking the java.net interfaces.
 */
package com.jalvalor.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public final class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * First non-loopback address of this device (IPv4 or IPv6 as asked), or "" when there is none.
     */
    public static String getIpAddress(boolean useIPv4) {
        try {
            // Interfaces and addresses are walked in the order the system lists them, and the
            // first match is returned.
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    // With useIPv4 false, any non-IPv4 address matches, meaning IPv6. Its
                    // getHostAddress text may carry a scope suffix such as %wlan0.
                    if (!addr.isLoopbackAddress() && (addr instanceof Inet4Address) == useIPv4) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure is logged and then treated like finding no address.
            LogUtils.error("Failed to list network interfaces", e);
        }
        return "";
    }
}
