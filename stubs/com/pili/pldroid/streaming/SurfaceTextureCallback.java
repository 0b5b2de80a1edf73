package com.pili.pldroid.streaming;

/**
 * Stand-in for Pili streaming's SurfaceTextureCallback (streaming stand-in): told when the preview
 * surface comes and goes; onDrawFrame filters a camera frame texture.
 */
public interface SurfaceTextureCallback {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroyed();

    int onDrawFrame(int texId, int width, int height);
}
