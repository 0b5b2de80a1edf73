package com.pili.pldroid.streaming;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.pili.pldroid.streaming.widget.AspectFrameLayout;

import java.util.List;

/**
 * Stand-in for Pili streaming's CameraStreamingManager (streaming stand-in). No camera, encoding or
 * network: it runs the states the app reacts to, on the main thread. resume() after prepare()
 * reports PREPARING, creates the preview surface and reports READY; startStreaming() reports
 * CONNECTING then STREAMING; stopStreaming() reports SHUTDOWN, and so does pause() while streaming.
 */
public class CameraStreamingManager {
    public enum EncodingType { SW_VIDEO_WITH_SW_AUDIO_CODEC, HW_VIDEO_WITH_HW_AUDIO_CODEC, SW_VIDEO_CODEC }

    /** The state codes given to StreamingStateListener. */
    public static class STATE {
        public static final int PREPARING = 0;
        public static final int READY = 1;
        public static final int CONNECTING = 2;
        public static final int STREAMING = 3;
        public static final int SHUTDOWN = 4;
        public static final int IOERROR = 5;
        public static final int SENDING_BUFFER_HAS_FEW_ITEMS = 12;
        public static final int SENDING_BUFFER_HAS_MANY_ITEMS = 13;
        public static final int DISCONNECTED = 14;
        public static final int OPEN_CAMERA_FAIL = 17;
    }

    public interface StreamingStateListener {
        void onStateChanged(int state, Object extra);

        boolean onStateHandled(int state, Object extra);
    }

    public interface StreamingSessionListener {
        boolean onRecordAudioFailedHandled(int code);

        boolean onRestartStreamingHandled(int code);

        Camera.Size onPreviewSizeSelected(List<Camera.Size> sizes);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final AspectFrameLayout previewFrame;
    private final GLSurfaceView preview;
    private EncodingType encodingType;
    private CameraStreamingSetting setting;
    private StreamingProfile profile;
    private StreamingStateListener stateListener;
    private SurfaceTextureCallback surfaceCallback;
    private StreamingSessionListener sessionListener;
    private boolean nativeLogging;
    private boolean muted;
    private volatile boolean prepared, resumed, ready, streaming;

    public CameraStreamingManager(Context context, AspectFrameLayout previewFrame, GLSurfaceView preview,
                                  EncodingType encodingType) {
        this.previewFrame = previewFrame;
        this.preview = preview;
        this.encodingType = encodingType;
    }

    public boolean prepare(CameraStreamingSetting setting, StreamingProfile profile) {
        this.setting = setting;
        this.profile = profile;
        prepared = true;
        return true;
    }

    public void setStreamingStateListener(StreamingStateListener listener) {
        stateListener = listener;
    }

    public void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
        surfaceCallback = callback;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
        sessionListener = listener;
    }

    public void setNativeLoggingEnabled(boolean enabled) {
        nativeLogging = enabled;
    }

    public void updateEncodingType(EncodingType type) {
        encodingType = type;
    }

    public boolean resume() {
        if (!prepared || resumed) {
            return false;
        }
        resumed = true;
        report(STATE.PREPARING);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!resumed) {
                    return;
                }
                if (surfaceCallback != null) {
                    surfaceCallback.onSurfaceCreated();
                    surfaceCallback.onSurfaceChanged(preview.getWidth(), preview.getHeight());
                }
                ready = true;
                notifyState(STATE.READY);
            }
        });
        return true;
    }

    public void pause() {
        if (!resumed) {
            return;
        }
        resumed = false;
        ready = false;
        if (surfaceCallback != null) {
            surfaceCallback.onSurfaceDestroyed();
        }
        if (streaming) {
            streaming = false;
            report(STATE.SHUTDOWN);
        }
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        prepared = resumed = ready = streaming = false;
        stateListener = null;
        surfaceCallback = null;
        sessionListener = null;
    }

    /** Publishes to the profile's stream; needs the preview READY. Callable from any thread. */
    public boolean startStreaming() {
        if (!ready || profile == null || profile.stream == null) {
            return false;
        }
        if (!streaming) {
            streaming = true;
            report(STATE.CONNECTING);
            report(STATE.STREAMING);
        }
        return true;
    }

    public boolean stopStreaming() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        report(STATE.SHUTDOWN);
        return true;
    }

    /**
     * This only flips the setting's camera id between front and back, since no camera is open
     * here, whereas Pili's manager switches the running camera.
     */
    public boolean switchCamera() {
        if (setting == null) {
            return false;
        }
        setting.cameraId = setting.cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        return true;
    }

    /**
     * This only records the flag; with no audio captured here nothing is silenced, unlike Pili's
     * manager, which mutes the published audio.
     */
    public void mute(boolean mute) {
        muted = mute;
    }

    private void report(final int state) {
        main.post(new Runnable() {
            @Override
            public void run() {
                notifyState(state);
            }
        });
    }

    private void notifyState(int state) {
        if (stateListener != null) {
            stateListener.onStateChanged(state, null);
        }
    }
}
