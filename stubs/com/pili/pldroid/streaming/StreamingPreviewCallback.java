package com.pili.pldroid.streaming;

import android.hardware.Camera;

/**
 * Stand-in for Pili streaming's StreamingPreviewCallback (streaming stand-in): raw camera preview
 * frames. The stand-in has no camera, so it never calls it.
 */
public interface StreamingPreviewCallback {
    void onPreviewFrame(byte[] data, Camera camera);

    boolean onPreviewFrame(byte[] data, int width, int height);
}
