package com.pili.pldroid.streaming;

/**
 * Stand-in for Pili streaming's StreamStatusCallback (streaming stand-in): bitrate and frame-rate
 * reports of a running stream.
 */
public interface StreamStatusCallback {
    void notifyStreamStatusChanged(StreamingProfile.StreamStatus status);
}
