/*
 * Hardware-codec variant of the broadcaster screen. After the base class parses the stream, it
 * builds a profile carrying that stream and the DNS manager. It then creates the streaming manager
 * with hardware video and audio codecs and registers itself for state, session and surface
 * callbacks. A beautify renderer is created only when the launching intent asks for it, and each
 * surface callback skips the renderer when it is absent.
 */
package com.ixvono.air.ui.live;

import android.hardware.Camera;
import android.os.Bundle;

import com.ixvono.air.AppConstants;
import com.ixvono.air.utils.matrix.BeautifyRenderer;
import com.pili.pldroid.streaming.CameraStreamingManager;
import com.pili.pldroid.streaming.CameraStreamingSetting;
import com.pili.pldroid.streaming.StreamingProfile;
import com.pili.pldroid.streaming.SurfaceTextureCallback;
import com.pili.pldroid.streaming.widget.AspectFrameLayout;
import com.jalvalor.lib.util.LogUtils;

import java.util.Map;

public class LiveStreamHWActivity extends LiveStreamActivity implements SurfaceTextureCallback {
    private static final String TAG = "HWCodecCameraStreaming";
    private StreamingProfile streamingProfile;
    private Map<Integer, Integer> videoQualities;
    private BeautifyRenderer beautifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first: it binds the preview views, creates the handler and
        // parses streamInfo, all of which are used below.
        super.onCreate(savedInstanceState);

        if (getIntent().getBooleanExtra(AppConstants.EXTRA_ENABLE_BEAUTIFY, false)) {
            beautifier = new BeautifyRenderer();
        }
        mCameraPreviewAfl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
        StreamingProfile.VideoProfile vProfile = new StreamingProfile.VideoProfile(30, 1000 * 1024);
        StreamingProfile.AudioProfile aProfile = null;
        StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(vProfile, aProfile);
        streamingProfile = new StreamingProfile();
        // setStream attaches the stream parsed by the base class, and the DNS manager resolves
        // through the resolver chain from buildDnsManager.
        streamingProfile.setVideoQuality(10).setAudioQuality(10)
                .setPreferredVideoEncodingSize(AppConstants.VIDEO_WIDTH, AppConstants.VIDEO_HEIGHT).setStream(streamInfo)
                .setDnsManager(LiveStreamActivity.buildDnsManager())
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));

        videoQualities = streamingProfile.getSupportVideoQualities();

        CameraStreamingSetting setting = new CameraStreamingSetting();
        setting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setContinuousFocusModeEnabled(true)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.SMALL)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);

        // The base class's onResume, onPause and onDestroy rely on this assignment to the shared
        // streamingManager field.
        streamingManager = new CameraStreamingManager(this, mCameraPreviewAfl, mCameraPreviewSurfaceView, CameraStreamingManager.EncodingType.HW_VIDEO_WITH_HW_AUDIO_CODEC);
        streamingManager.prepare(setting, streamingProfile);

        streamingManager.setStreamingStateListener(this);
        streamingManager.setSurfaceTextureCallback(this);
        // Registering the session listener lets the base class handle audio-record failures and
        // streaming restarts.
        streamingManager.setStreamingSessionListener(this);
        streamingManager.setNativeLoggingEnabled(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs after the base pause logic and drops queued messages such as a pending start or
        // camera switch.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSurfaceCreated() {
        LogUtils.infoTagged(TAG, "onSurfaceCreated");
        if (beautifier != null) {
            beautifier.onSurfaceCreated(this);
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        LogUtils.infoTagged(TAG, "onSurfaceChanged");
        if (beautifier != null) {
            beautifier.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        LogUtils.infoTagged(TAG, "onSurfaceDestroyed");
        if (beautifier != null) {
            beautifier.onSurfaceDestroyed();
        }
    }

    @Override
    public int onDrawFrame(int texId, int width, int height) {
        // Without a beautifier the camera texture id is returned unchanged.
        return beautifier != null ? beautifier.onDrawFrame(texId, width, height) : texId;
    }
}
