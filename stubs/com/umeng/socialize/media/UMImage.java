package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for UMeng social's UMImage (sign-in and share stand-in): the image shared with a
 * message, given by its URL.
 */
public class UMImage {
    final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    /** For a subclass that only gives this class another name (the app's ShareMediaImage). */
    protected UMImage() {
        this(null, null);
    }
}
