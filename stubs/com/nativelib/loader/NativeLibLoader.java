package com.nativelib.loader;

import android.content.Context;

/**
 * Stand-in for com.nativelib.loader's NativeLibLoader: loads a native library by name. Throws
 * UnsatisfiedLinkError when it is not there, as the caller expects it may.
 */
public class NativeLibLoader {
    public static void loadLibrary(Context context, String libName) {
        System.loadLibrary(libName);
    }
}
