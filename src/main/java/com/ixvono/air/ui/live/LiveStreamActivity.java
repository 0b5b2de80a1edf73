/*
 * Hosts the broadcaster's live screen. It reads the stream description from the launching intent,
 * shows a LiveStreamFragment in the container and reacts to the streaming manager's states. A
 * subclass must assign streamingManager during onCreate, since onResume, onPause and onDestroy
 * call it directly. State callbacks post messages to a main-thread Handler, which drives progress,
 * start, stop, mute and camera switching; the start itself runs on a new thread. The resumed flag
 * is shared by the lifecycle methods, onLiveEnded and the chat connection listener, so each
 * transition resumes or pauses the manager only once.
 */
package com.ixvono.air.ui.live;

import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.air.AppConstants;
import com.ixvono.air.R;
import com.ixvono.air.bean.live.LiveStream;
import com.ixvono.air.service.impl.LiveServiceImpl;
import com.ixvono.air.ui.base.BaseActivity;
import com.ixvono.air.utils.AnalyticsUtils;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.pili.pldroid.streaming.CameraStreamingManager;
import com.pili.pldroid.streaming.StreamStatusCallback;
import com.pili.pldroid.streaming.StreamingProfile;
import com.pili.pldroid.streaming.widget.AspectFrameLayout;
import com.jalvalor.lib.util.LogUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveStreamActivity extends BaseActivity implements LiveFragment.OnLiveEndListener,
        CameraStreamingManager.StreamingSessionListener, CameraStreamingManager.StreamingStateListener,
        StreamStatusCallback {
    private static final String TAG = "LiveStreamActivity";

    /**
     * The protected codes are handled by MessageHandler; MSG_START and MSG_STOP are posted only
     * through the schedule methods, each with a 50 ms delay.
     */
    protected static final int MSG_START = 0;
    protected static final int MSG_STOP = 1;
    protected static final int MSG_BUFFERING = 2;
    protected static final int MSG_ERROR = 4;

    private static final int MSG_TOGGLE_MUTE = 5;
    private static final int MSG_SWITCH_CAMERA = 6;
    private static final int MSG_RESERVED = 7;

    /**
     * Parsed in onCreate from the intent's stream JSON and left null if parsing fails; onDestroy
     * ends the live room only when it is non-null.
     */
    protected StreamingProfile.Stream streamInfo;

    protected CameraStreamingManager streamingManager;

    protected LiveStream liveStream;
    /**
     * Flipped only by MSG_TOGGLE_MUTE on the main thread and then pushed to the manager, so each
     * toggle inverts the current state.
     */
    private boolean muted = false;

    @Bind(R.id.cameraPreview_afl)
    AspectFrameLayout mCameraPreviewAfl;

    @Bind(R.id.cameraPreview_surfaceView)
    GLSurfaceView mCameraPreviewSurfaceView;

    /**
     * Tracks whether streamingManager is currently resumed. Every resume or pause in this class
     * checks and flips it first, so lifecycle events, chat reconnects and onLiveEnded never
     * double-resume or double-pause.
     */
    private boolean resumed = false;
    /**
     * Registered with EMClient when streaming is first scheduled and removed in onLiveEnded or
     * onDestroy; it is null whenever it is not registered.
     */
    private ConnectionListener connectionListener;

    protected Handler handler;

    private LiveFragment fragment;

    /**
     * DNS resolvers are tried in this order: an HTTP resolver, the system resolver, then the one at the
     * address set under the "dns.resolver" config key. If building that resolver throws, the third array entry is null.
     */
    public static com.qiniu.android.dns.DnsManager buildDnsManager() {
        com.qiniu.android.dns.http.DnspodFree httpResolver = new com.qiniu.android.dns.http.DnspodFree();
        com.qiniu.android.dns.IResolver systemResolver = com.qiniu.android.dns.local.AndroidDnsServer.defaultResolver();
        com.qiniu.android.dns.local.Resolver configResolver;
        try {
            configResolver = new com.qiniu.android.dns.local.Resolver(InetAddress.getByName(com.jalvalor.lib.util.AppConfig.getInstance().getString("dns.resolver")));
        } catch (IOException e) {
            e.printStackTrace();
            configResolver = null;
        }
        return new com.qiniu.android.dns.DnsManager(com.qiniu.android.dns.NetworkInfo.normal, new com.qiniu.android.dns.IResolver[]{httpResolver, systemResolver, configResolver});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_streaming);
        ButterKnife.bind(this);

        // The handler must exist before any state callback arrives, since onStateChanged posts to
        // it without a null check.
        handler = new MessageHandler(this);

        // This extra's stream JSON becomes streamInfo; a JSON error shows a toast and finishes
        // before the fragment is added.
        liveStream = getIntent().getParcelableExtra(AppConstants.EXTRA_LIVE_STREAM);

        try {
            JSONObject json = new JSONObject(liveStream.getStreamJSON());
            streamInfo = new StreamingProfile.Stream(json);
        } catch (JSONException e) {
            Toast.makeText(this, R.string.create_live_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The fragment is kept so that onBackPressed can offer it the back key first.
        fragment = LiveStreamFragment.newInstance(liveStream);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen stays on only while the activity is in the foreground; onPause clears the
        // flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // resumed can already be true if the chat connection listener resumed the manager first,
        // in which case resume is not repeated.
        if (!resumed) {
            resumed = true;
            streamingManager.resume();
        }
        AnalyticsUtils.logPageView("直播页面-主播");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only if something resumed the manager, keeping resume and pause calls paired.
        if (resumed) {
            resumed = false;
            streamingManager.pause();
        }
        AnalyticsUtils.logPageEnd("直播页面-主播");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        streamingManager.destroy();
        if (connectionListener != null) {
            EMClient.getInstance().removeConnectionListener(connectionListener);
            connectionListener = null;
        }
        if (streamInfo != null) {
            // Ending the room uses the application context rather than the activity and passes no
            // callback for the result.
            new LiveServiceImpl(getApplicationContext()).endLive(liveStream.getRoomId(), null);
        }
        // Clears every pending message, including a delayed MSG_START or MSG_SWITCH_CAMERA, so
        // none are delivered after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back key first; only when the fragment is absent or returns false
        // does the default behavior run.
        if (fragment == null || !fragment.handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onStateChanged(int state, Object extra) {
        LogUtils.infoTagged(TAG, "onStateChanged state:" + state);

        // state codes reported by CameraStreamingManager
        switch (state) {
            case CameraStreamingManager.STATE.PREPARING:
                handler.sendEmptyMessage(MSG_BUFFERING);
                break;
            case CameraStreamingManager.STATE.READY:
                // scheduleStartStreaming clears every pending message first, so the buffering
                // message must be posted after it to survive.
                scheduleStartStreaming();
                handler.sendEmptyMessage(MSG_BUFFERING);
                break;
            case CameraStreamingManager.STATE.CONNECTING:
                handler.sendEmptyMessage(MSG_BUFFERING);
                break;
            // Reaching STREAMING posts MSG_ERROR, which the handler treats as hiding the progress
            // indicator.
            case CameraStreamingManager.STATE.STREAMING:
                handler.sendEmptyMessage(MSG_ERROR);
                break;
            // Shutdown, I/O error and disconnect all fall through to showing buffering progress;
            // no restart is scheduled here.
            case CameraStreamingManager.STATE.SHUTDOWN:
            case CameraStreamingManager.STATE.IOERROR:
            case CameraStreamingManager.STATE.DISCONNECTED:
                handler.sendEmptyMessage(MSG_BUFFERING);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onStateHandled(int state, Object extra) {
        // The sending-buffer states are only logged; this always returns false.
        switch (state) {
            case CameraStreamingManager.STATE.SENDING_BUFFER_HAS_FEW_ITEMS:
                LogUtils.infoTagged(TAG, "onStateHandled state:" + state);
                break;
            case CameraStreamingManager.STATE.SENDING_BUFFER_HAS_MANY_ITEMS:
                LogUtils.infoTagged(TAG, "onStateHandled state:" + state);
                break;
        }
        return false;
    }

    @Override
    public void notifyStreamStatusChanged(StreamingProfile.StreamStatus status) {
        // The bitrate is divided by 1024 before being logged as kbps; for example, 1048576 logs as
        // 1024.
        LogUtils.info("bitrate:" + status.totalAVBitrate / 1024 + " kbps"
                + "\naudio:" + status.audioFps + " fps" + "\nvideo:" + status.videoFps + " fps");
    }

    protected void scheduleStartStreaming() {
        // Removing every callback and message cancels any pending stop, mute toggle, camera switch
        // or earlier start, so only one MSG_START is pending.
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_START), 50);

        // The chat connection listener is added on the first scheduled start and reused after
        // that.
        if (connectionListener == null) {
            connectionListener = new ConnectionListener();
            EMClient.getInstance().addConnectionListener(connectionListener);
        }
    }

    protected void scheduleStopStreaming() {
        // Also clears all queued messages, so a pending start is cancelled before the stop is
        // posted.
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_STOP), 50);
    }

    protected void scheduleMuteToggle() {
        // An earlier toggle still in the queue is removed before sending, so two quick requests
        // can collapse into a single toggle.
        handler.removeMessages(MSG_TOGGLE_MUTE);
        handler.sendEmptyMessage(MSG_TOGGLE_MUTE);
    }

    protected void scheduleCameraSwitch() {
        // A pending switch is replaced by a new one that waits 100 ms, so taps within that window
        // cause one camera switch.
        handler.removeMessages(MSG_SWITCH_CAMERA);
        handler.sendEmptyMessageDelayed(MSG_SWITCH_CAMERA, 100);
    }

    @Override
    public boolean onRecordAudioFailedHandled(int errorCode) {
        // When audio recording fails, the manager switches to the SW_VIDEO_CODEC encoding type and
        // streaming starts again; returning true reports the failure as handled.
        streamingManager.updateEncodingType(CameraStreamingManager.EncodingType.SW_VIDEO_CODEC);
        streamingManager.startStreaming();
        return true;
    }

    @Override
    public boolean onRestartStreamingHandled(int errorCode) {
        LogUtils.infoTagged(TAG, "onRestartStreamingHandled");
        // The handled result is whatever startStreaming returns.
        return streamingManager.startStreaming();
    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        // Returns null for every list, choosing no size here.
        return null;
    }

    @Override
    public void onLiveEnded() {
        // pause
        if (streamingManager != null && resumed) {
            resumed = false;
            streamingManager.pause();
        }
        if (connectionListener != null) {
            EMClient.getInstance().removeConnectionListener(connectionListener);
            connectionListener = null;
        }
    }

    /**
     * Static, holding only a weak reference, so queued messages do not keep the activity alive;
     * messages that arrive after the activity is gone or finishing are dropped.
     */
    static class MessageHandler extends Handler {
        WeakReference<LiveStreamActivity> activityRef;

        public MessageHandler(LiveStreamActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveStreamActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case MSG_BUFFERING:
                    activity.showProgress(R.string.buffering);
                    break;
                case MSG_START:
                    // run in background thread
                    Thread thread = new Thread(new LiveStreamStartTask(this, activity));
                    thread.start();
                    break;
                case MSG_STOP:
                    // Stopping runs on the main thread, unlike starting.
                    activity.streamingManager.stopStreaming();
                    break;
                case MSG_ERROR:
                    // MSG_ERROR is posted on STREAMING and only hides the progress indicator.
                    activity.hideProgress();
                    break;
                case MSG_TOGGLE_MUTE:
                    // Flips the flag and then applies it; for example, false becomes true and the
                    // manager is muted.
                    activity.muted = !activity.muted;
                    activity.streamingManager.mute(activity.muted);
                    break;
                case MSG_SWITCH_CAMERA:
                    activity.streamingManager.switchCamera();
                    break;
                default:
                    LogUtils.errorTagged(TAG, "Invalid message");
                    break;
            }
        }
    }

    /**
     * An inner class, so it reads and flips the activity's resumed flag and manager directly. It
     * pauses the stream while the chat connection is down and resumes it on reconnect.
     */
    private class ConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
            LogUtils.infoTagged(TAG, "onConnected");
            if (streamingManager != null && !resumed) {
                resumed = true;
                streamingManager.resume();
            }
        }

        @Override
        public void onDisconnected(int error) {
            LogUtils.infoTagged(TAG, "onDisconnected: " + error);
            if (streamingManager != null && resumed) {
                resumed = false;
                streamingManager.pause();
            }
        }
    }

}
