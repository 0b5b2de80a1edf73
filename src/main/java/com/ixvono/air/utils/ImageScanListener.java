/*
 * Media scan completion listener used by handleActivityResultWithView. It keeps the selector, and
 * onScanCompleted does nothing.
 */
package com.ixvono.air.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ImageScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final PhotoSelector selector;

    ImageScanListener(PhotoSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
