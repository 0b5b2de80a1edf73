package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PlayerCode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Stand-in for the Pili player's VideoView (player stand-in). No decoding: setVideoPath opens the
 * path and, as the real view does, plays once prepared; it reports prepared, then buffering start
 * and end and video rendering start, on the main thread. An empty path reports an invalid-URI
 * error. Nothing ends by itself, so completion is never reported. The position counts the time
 * played.
 */
public class VideoView extends SurfaceView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final IMediaPlayer player = new IMediaPlayer() {
    };
    private AVOptions options;
    private String path;
    private boolean prepared, playing;
    private long position, playingSince;
    private IMediaPlayer.OnErrorListener onError;
    private IMediaPlayer.OnCompletionListener onCompletion;
    private IMediaPlayer.OnInfoListener onInfo;
    private IMediaPlayer.OnPreparedListener onPrepared;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The options are only kept and nothing in this stub reads them, whereas the Pili player
     * applies them when it opens the path.
     */
    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onError = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfo = l;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setVideoPath(String path) {
        main.removeCallbacksAndMessages(null);
        this.path = path;
        prepared = playing = false;
        position = 0;
        main.post(new Runnable() {
            @Override
            public void run() {
                open();
            }
        });
    }

    private void open() {
        if (TextUtils.isEmpty(path)) {
            if (onError != null) {
                onError.onError(player, IMediaPlayer.MEDIA_ERROR_IJK_PLAYER, PlayerCode.EXTRA_CODE_INVALID_URI);
            }
            return;
        }
        prepared = true;
        if (onPrepared != null) {
            onPrepared.onPrepared(player);
        }
        start();
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        info(IMediaPlayer.MEDIA_INFO_BUFFERING_START);
        info(IMediaPlayer.MEDIA_INFO_BUFFERING_END);
        info(IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START);
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
        }
    }

    public void seekTo(long msec) {
        position = msec;
        playingSince = SystemClock.uptimeMillis();
    }

    public long getCurrentPosition() {
        return playing ? position + SystemClock.uptimeMillis() - playingSince : position;
    }

    /** Unknown without decoding, as for a live stream. */
    public long getDuration() {
        return 0;
    }

    public void stopPlayback() {
        main.removeCallbacksAndMessages(null);
        path = null;
        prepared = playing = false;
        position = 0;
    }

    private void info(final int what) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (playing && onInfo != null) {
                    onInfo.onInfo(player, what, 0);
                }
            }
        });
    }
}
