package com.pili.pldroid.streaming;

import com.qiniu.android.dns.DnsManager;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for Pili streaming's StreamingProfile (streaming stand-in): keeps the encoding and
 * sending choices and the stream to publish to.
 */
public class StreamingProfile {
    int videoQuality;
    int audioQuality;
    int encodingWidth, encodingHeight;
    Stream stream;
    DnsManager dnsManager;
    SendingBufferProfile sendingBufferProfile;

    public StreamingProfile setVideoQuality(int quality) {
        videoQuality = quality;
        return this;
    }

    public StreamingProfile setAudioQuality(int quality) {
        audioQuality = quality;
        return this;
    }

    public StreamingProfile setPreferredVideoEncodingSize(int width, int height) {
        encodingWidth = width;
        encodingHeight = height;
        return this;
    }

    public StreamingProfile setStream(Stream stream) {
        this.stream = stream;
        return this;
    }

    public StreamingProfile setDnsManager(DnsManager dnsManager) {
        this.dnsManager = dnsManager;
        return this;
    }

    public StreamingProfile setSendingBufferProfile(SendingBufferProfile profile) {
        sendingBufferProfile = profile;
        return this;
    }

    /** The stand-in has no encoder, so it offers no video qualities. */
    public Map<Integer, Integer> getSupportVideoQualities() {
        return Collections.emptyMap();
    }

    /** The stream to publish to, as the app's server describes it in JSON. */
    public static class Stream {
        final JSONObject json;

        public Stream(JSONObject json) {
            this.json = json;
        }
    }

    public static class VideoProfile {
        final int fps;
        final int bitrate;

        public VideoProfile(int fps, int bitrate) {
            this.fps = fps;
            this.bitrate = bitrate;
        }
    }

    public static class AudioProfile {
    }

    public static class AVProfile {
        final VideoProfile video;
        final AudioProfile audio;

        public AVProfile(VideoProfile video, AudioProfile audio) {
            this.video = video;
            this.audio = audio;
        }
    }

    public static class SendingBufferProfile {
        final float lowThreshold, highThreshold, durationLimit;
        final long lowThresholdTimeout;

        public SendingBufferProfile(float lowThreshold, float highThreshold, float durationLimit,
                                    long lowThresholdTimeout) {
            this.lowThreshold = lowThreshold;
            this.highThreshold = highThreshold;
            this.durationLimit = durationLimit;
            this.lowThresholdTimeout = lowThresholdTimeout;
        }
    }

    public static class StreamStatus {
        public int totalAVBitrate;
        public int audioFps;
        public int videoFps;
    }
}
