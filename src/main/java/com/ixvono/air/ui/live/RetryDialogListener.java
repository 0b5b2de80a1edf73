/*
 * Retry button handler for the player's error dialog that queues a fresh reconnect task on the
 * video view.
 */
package com.ixvono.air.ui.live;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {
  final LivePlayerActivity activity;

  RetryDialogListener(LivePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Any pending reconnect is removed first, so repeated taps leave just one retry queued.
    activity.mVideoView.removeCallbacks(activity.reconnectTask);
    activity.reconnectTask = new RetryPlayRunnable(this);
    activity.mVideoView.post(activity.reconnectTask);
  }
}
