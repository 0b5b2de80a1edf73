/*
 * Task that sets the activity's stored video path on its video view.
 */
package com.ixvono.air.ui.live;

class SetVideoPathTask implements Runnable {
  final LivePlayerActivity activity;

  SetVideoPathTask(LivePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.mVideoView.setVideoPath(activity.videoPath);
  }
}
