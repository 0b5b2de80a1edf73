/*
 * Plays one room's live stream. onCreate joins the room whose id start() passed in, and
 * startPlayback configures mVideoView and registers the activity for its error, completion, info
 * and prepared callbacks. Those callbacks drive a progress indicator, a delayed reconnect whose
 * delay grows by 200 ms per attempt and resets on prepare or resume, and a retry/quit dialog for
 * some errors. The fragment tagged "live_fragment" gets first say on back presses and outside
 * touches. onDestroy stops playback, drops a pending reconnect and exits the room once liveInfo is
 * set.
 */
package com.ixvono.air.ui.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.air.R;
import com.ixvono.air.bean.live.LiveInfo;
import com.ixvono.air.service.impl.LiveServiceImpl;
import com.ixvono.air.ui.base.BaseActivity;
import com.ixvono.air.utils.AnalyticsUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.VideoView;
import com.jalvalor.lib.util.LogUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class LivePlayerActivity extends BaseActivity implements LiveFragment.OnLiveEndListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {
    private static final String TAG = "LivePlayerActivity";
    private static final int DEFAULT_RETRY_DELAY = 3000;

    @Bind(R.id.video_view) VideoView mVideoView;

    /**
     * Delay in milliseconds for the next reconnect. Each reconnect adds 200, so three in a row
     * wait 3000, 3200 and 3400 ms unless onPrepared or onResume resets it.
     */
    private int retryDelay;
    /**
     * Set by onCompletion and never cleared here; onError reconnects only once it is true.
     */
    private boolean completed;
    String videoPath;
    LiveInfo liveInfo;
    /**
     * The pending reconnect posted on mVideoView, kept so a newer reconnect or onDestroy can
     * remove it.
     */
    Runnable reconnectTask;

    /**
     * The room id travels as the "roomId" extra, which joinLive reads back.
     */
    public static void start(Context context, String roomId) {
        Intent intent = new Intent(context, LivePlayerActivity.class);
        intent.putExtra("roomId", roomId);
        context.startActivity(intent);
    }

    public LivePlayerActivity() {
        retryDelay = DEFAULT_RETRY_DELAY;
        completed = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);
        joinLive();
    }

    @Override
    public void onBackPressed() {
        // The fragment is looked up by tag on each press. Without one, or when it does not consume
        // the press, the default back handling runs.
        LiveFragment fragment = (LiveFragment) getSupportFragmentManager().findFragmentByTag("live_fragment");
        if (fragment == null || !fragment.handleBackPress()) {
            super.onBackPressed();
        }
    }

    private void joinLive() {
        showProgress(R.string.loading);
        String roomId = getIntent().getStringExtra("roomId");
        new LiveServiceImpl(this).joinLive(roomId, new LiveInfoCallback(this));
    }

    /**
     * Shows buffering progress, stores pullUrl as videoPath, applies the live-stream options and
     * hands the path to the view. The four listeners are set only after setVideoPath, and all of
     * them point at this activity.
     */
    void startPlayback(String pullUrl) {
        showProgress(R.string.buffering);

        videoPath = pullUrl;
        AVOptions options = new AVOptions();
        options.setInteger("mediacodec", 0);
        options.setInteger("rtmp_buffer", 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        options.setString("fflags", "nobuffer");
        options.setInteger("live-streaming", 1);
        mVideoView.setAVOptions(options);

        mVideoView.setVideoPath(videoPath);

        mVideoView.setOnErrorListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.requestFocus();
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        LogUtils.debugTagged(TAG, "onCompletion");
        completed = true;
        hideProgress();
        mVideoView.start();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        LogUtils.debugTagged(TAG, "onError what=" + what + ", extra=" + extra);

        if (what == IMediaPlayer.MEDIA_ERROR_IJK_PLAYER) {
            // The end of stream (-541478725) reconnects once playback has completed; before that
            // it only hides the progress, as -2 does.
            if (extra != -2 && (extra != -541478725 || completed)) {
                if (completed && extra == -541478725) {
                    // Reconnect
                    LogUtils.debugTagged(TAG, "mVideoView reconnect!!!");

                    // The previous task is removed first, so the new one replaces it rather than
                    // joining it. It waits the current retryDelay, which is then raised for the
                    // next attempt, e.g. 3000 now and 3200 next.
                    mVideoView.removeCallbacks(reconnectTask);
                    reconnectTask = new SetVideoPathTask(this);
                    mVideoView.postDelayed(reconnectTask, retryDelay);
                    retryDelay += 200;
                } else if (extra == -875574520) {
                    hideProgress();
                    showLoadFailedDialog();
                } else if (extra == -5) {
                    hideProgress();
                    showLoadFailedDialog();
                }
            } else {
                hideProgress();
            }
        }

        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        LogUtils.debugTagged(TAG, "onInfo what=" + what + ", extra=" + extra);
        // Buffering start and end toggle the progress indicator.
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            LogUtils.infoTagged(TAG, "onInfo: (MEDIA_INFO_BUFFERING_START)");
            showProgress(R.string.buffering);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            LogUtils.infoTagged(TAG, "onInfo: (MEDIA_INFO_BUFFERING_END)");
            hideProgress();
        } else if (what == IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START) {
            // Audio and video render start only log the current duration.
            LogUtils.infoTagged(TAG, "duration:" + mVideoView.getDuration());
        } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            LogUtils.infoTagged(TAG, "duration:" + mVideoView.getDuration());
        }
        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // A successful prepare ends the reconnect backoff, so the next failure starts again at
        // 3000 ms.
        hideProgress();
        retryDelay = DEFAULT_RETRY_DELAY;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the foreground also restarts the backoff. The keep-screen-on flag set here
        // is cleared again in onPause.
        retryDelay = DEFAULT_RETRY_DELAY;
        AnalyticsUtils.logPageView("直播页面-观看");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
        super.onPause();
        // The same page name goes to logPageView in onResume and to logPageEnd here, so the two
        // analytics calls pair up.
        AnalyticsUtils.logPageEnd("直播页面-观看");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped and any pending reconnect is removed, so no task reaches the view
        // after the activity is destroyed.
        mVideoView.stopPlayback();
        mVideoView.removeCallbacks(reconnectTask);

        if (liveInfo != null) {
            new LiveServiceImpl(getApplicationContext()).exitLive(liveInfo.getRoomId(), null);
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick quit or retry; both listeners are
     * built with this activity.
     */
    private void showLoadFailedDialog() {
        new AlertDialog.Builder(asContext())
                .setTitle(R.string.load_video_failed)
                .setNegativeButton(R.string.quit_live_tip, new ExitDialogListener(this))
                .setPositiveButton(R.string.retry, new RetryDialogListener(this))
                .setCancelable(false)
                .show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch down while an EditText has focus, a touch outside the fragment's input bar
        // clears focus, hides the soft keyboard and returns the fragment to its button bar. The
        // event is then dispatched normally either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                LivePlayerFragment fragment = (LivePlayerFragment) getSupportFragmentManager().findFragmentByTag("live_fragment");
                if (fragment != null) {
                    Rect outRect = new Rect();
                    v.getGlobalVisibleRect(outRect);
                    boolean isTouchOutside = fragment.isTouchOutsideInput(ev);
                    if (isTouchOutside) {
                        v.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        fragment.setupViews();
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onLiveEnded() {
        if (mVideoView != null) {
            mVideoView.pause();
            mVideoView.setOnErrorListener(null);
            mVideoView.setOnCompletionListener(null);
            mVideoView.setOnInfoListener(null);
            mVideoView.setOnPreparedListener(null);
        }
    }
}
