/*
 * Reconnect task that shows the buffering progress and reloads the activity's stored video path,
 * reaching the activity through its retry listener.
 */
package com.ixvono.air.ui.live;

import com.ixvono.air.R;

class RetryPlayRunnable implements Runnable {
  final RetryDialogListener retryListener;

  RetryPlayRunnable(RetryDialogListener retryListener) {
    this.retryListener = retryListener;
  }

  @Override
  public void run() {
    retryListener.activity.showProgress(R.string.buffering);
    retryListener.activity.mVideoView.setVideoPath(retryListener.activity.videoPath);
  }
}
