package com.umeng.socialize;

/**
 * Stand-in for UMeng social's Config (sign-in and share stand-in): the global switches the app sets.
 */
public class Config {
    /** Whether the SDK shows its own toasts; the stand-in shows none either way. */
    public static boolean IsToastTip = true;
}
