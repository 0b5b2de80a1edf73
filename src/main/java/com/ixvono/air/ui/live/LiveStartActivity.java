/*
 * Shows a front-camera preview where the user types a title and starts a live broadcast. onCreate
 * binds the views and prepares a streaming manager with software codecs. It routes each preview
 * texture through a beautify renderer, and it shows the beautify check box only on API 18 and up.
 * The manager's resume, pause and destroy calls follow the activity lifecycle. Tapping go with a
 * non-empty title shows progress and asks the live service to create the room; a callback object
 * built with this activity receives the result.
 */
package com.ixvono.air.ui.live;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvono.air.AppConstants;
import com.ixvono.air.R;
import com.ixvono.air.service.impl.LiveServiceImpl;
import com.ixvono.air.ui.base.BaseActivity;
import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.utils.SettingUtils;
import com.ixvono.air.utils.matrix.BeautifyRenderer;
import com.pili.pldroid.streaming.CameraStreamingManager;
import com.pili.pldroid.streaming.CameraStreamingSetting;
import com.pili.pldroid.streaming.StreamingPreviewCallback;
import com.pili.pldroid.streaming.StreamingProfile;
import com.pili.pldroid.streaming.SurfaceTextureCallback;
import com.pili.pldroid.streaming.widget.AspectFrameLayout;
import com.ixvono.air.fb.input.KeyboardUtils;
import com.jalvalor.lib.util.LogUtils;

public class LiveStartActivity extends BaseActivity implements CameraStreamingManager.StreamingStateListener,
        StreamingPreviewCallback, SurfaceTextureCallback {
    private static final String TAG = "LiveStartActivity";

    /**
     * Launches this screen from any context, with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LiveStartActivity.class);
        context.startActivity(intent);
    }

    @Bind(R.id.cameraPreview_afl)
    AspectFrameLayout mCameraPreviewAfl;
    @Bind(R.id.cameraPreview_surfaceView)
    GLSurfaceView mCameraPreviewSurfaceView;

    /**
     * Assigned in onCreate; onResume, onPause and onDestroy call it without a null check.
     */
    protected CameraStreamingManager streamingManager;

    /////////////////// 美颜
    BeautifyRenderer beautifier = new BeautifyRenderer(false);

    @Bind(R.id.title)
    EditText mTitle;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.beautify)
    CheckBox mBeautify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_start);
        ButterKnife.bind(this);

        mToolbar.setNavigationOnClickListener(new LiveStartFinishListener(this));

        mCameraPreviewAfl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
        // No stream is set on this profile, and startStreaming is never called in this class, so
        // the manager here only previews; LiveStreamHWActivity builds a similar profile that also
        // carries the stream and a DNS manager.
        StreamingProfile profile = new StreamingProfile();
        profile.setVideoQuality(10).setAudioQuality(10)
                .setPreferredVideoEncodingSize(AppConstants.VIDEO_WIDTH, AppConstants.VIDEO_HEIGHT)
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));
        CameraStreamingSetting setting = new CameraStreamingSetting();
        setting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setContinuousFocusModeEnabled(true)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.SMALL).setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);

        // Software video and audio codecs are chosen here, whereas LiveStreamHWActivity uses the
        // hardware pair.
        streamingManager = new CameraStreamingManager(this, mCameraPreviewAfl, mCameraPreviewSurfaceView, CameraStreamingManager.EncodingType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
        streamingManager.prepare(setting, profile);

        // With this activity as the surface texture callback, every preview frame passes through
        // onDrawFrame and so through the beautifier.
        streamingManager.setSurfaceTextureCallback(this);

        streamingManager.setStreamingStateListener(this);
        streamingManager.setNativeLoggingEnabled(false);

        mTitle.clearFocus();

        // On devices below API 18 the check box is INVISIBLE rather than GONE, so it still takes
        // up its layout space.
        if (isBeautifySupported()) {
            mBeautify.setVisibility(View.VISIBLE);
            mBeautify.setOnCheckedChangeListener(new LiveStartBeautifyListener(this));
            // setChecked runs after the listener is attached, so restoring the saved preference
            // also fires the listener whenever it differs from the box's current state.
            mBeautify.setChecked(SettingUtils.getInstance().isBeautify());
        } else {
            mBeautify.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        streamingManager.resume();
        AnalyticsUtils.logPageView("开始直播");
    }

    @Override
    public void onPause() {
        super.onPause();
        streamingManager.pause();
        AnalyticsUtils.logPageEnd("开始直播");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        streamingManager.destroy();
    }

    @OnClick(R.id.cameraPreview_surfaceView)
    public void onSurfaceClick() {
        KeyboardUtils.hideKeyboard(this);
    }

    @OnClick(R.id.go)
    public void onClick() {
        // An empty title only shows a toast. Otherwise progress is shown before the request, and a
        // LiveStartCallback built with this activity receives the result.
        String title = mTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, R.string.please_input_title, Toast.LENGTH_SHORT).show();
        } else {
            showProgress();
            new LiveServiceImpl(this).createLive(title, new LiveStartCallback(this));
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
    }

    /**
     * Returns true for every frame without inspecting the data.
     */
    @Override
    public boolean onPreviewFrame(byte[] data, int width, int height) {
        return true;
    }

    @Override
    public void onSurfaceCreated() {
        LogUtils.infoTagged(TAG, "onSurfaceCreated");
        beautifier.onSurfaceCreated(this);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        LogUtils.infoTagged(TAG, "onSurfaceChanged");
        beautifier.onSurfaceChanged(width, height);
    }

    @Override
    public void onSurfaceDestroyed() {
        LogUtils.infoTagged(TAG, "onSurfaceDestroyed");
        beautifier.onSurfaceDestroyed();
    }

    @Override
    public int onDrawFrame(int texId, int width, int height) {
        return beautifier.onDrawFrame(texId, width, height);
    }

    @Override
    public void onStateChanged(final int state, Object extra) {
        LogUtils.info("onStateChanged state:" + state);
        if (state == CameraStreamingManager.STATE.OPEN_CAMERA_FAIL) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.open_camera_failed)
                    .setPositiveButton(R.string.close, new LiveStartCancelListener(this))
                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    public boolean onStateHandled(int state, Object extra) {
        return false;
    }

    /**
     * API 18 (JELLY_BEAN_MR2) is the threshold; on 17 and below onCreate hides the beautify check
     * box.
     */
    static boolean isBeautifySupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
