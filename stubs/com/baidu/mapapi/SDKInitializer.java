package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for Baidu map's SDKInitializer (location stand-in): the real one loads the native map
 * engine; the stand-in has none to load.
 */
public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
