/*
 * Sets up a front-camera broadcast with software video and audio encoding. It builds the streaming
 * profile and camera setting, creates the streaming manager over the inherited preview views, and
 * registers the activity for its state and session events.
 */
package com.ixvono.air.ui.live;

import android.hardware.Camera;
import android.os.Bundle;

import com.ixvono.air.AppConstants;
import com.pili.pldroid.streaming.CameraStreamingManager;
import com.pili.pldroid.streaming.CameraStreamingSetting;
import com.pili.pldroid.streaming.StreamingProfile;
import com.pili.pldroid.streaming.widget.AspectFrameLayout;

/**
 * Software-encoded broadcast, started by LiveStartCallback when beautify is off or unsupported.
 * Same profile and camera setting as LiveStreamHWActivity, without the beautifier.
 */
public class LiveStreamSWActivity extends LiveStreamActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first. mCameraPreviewAfl, mCameraPreviewSurfaceView and streamInfo are inherited
        // and must be set by the time it returns, since every step below reads them.
        super.onCreate(savedInstanceState);

        mCameraPreviewAfl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
        StreamingProfile streamingProfile = new StreamingProfile();
        // The encoding size comes from AppConstants and the stream target from streamInfo. The DNS
        // manager is built by the shared LiveStreamActivity helper.
        streamingProfile.setVideoQuality(10).setAudioQuality(10)
                .setPreferredVideoEncodingSize(AppConstants.VIDEO_WIDTH, AppConstants.VIDEO_HEIGHT).setStream(streamInfo)
                .setDnsManager(LiveStreamActivity.buildDnsManager())
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));

        CameraStreamingSetting setting = new CameraStreamingSetting();
        setting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setContinuousFocusModeEnabled(true)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.SMALL)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);

        // The encoding type is what makes this activity software-encoded. prepare then takes the
        // setting and profile built above.
        streamingManager = new CameraStreamingManager(this, mCameraPreviewAfl, mCameraPreviewSurfaceView, CameraStreamingManager.EncodingType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
        streamingManager.prepare(setting, streamingProfile);

        // The activity itself receives both state and session callbacks, and native logging is
        // turned off.
        streamingManager.setStreamingStateListener(this);
        streamingManager.setStreamingSessionListener(this);
        streamingManager.setNativeLoggingEnabled(false);
    }
}
