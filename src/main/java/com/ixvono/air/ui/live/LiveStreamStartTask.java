/*
 * Runnable that calls startStreaming on the activity's streaming manager. It runs on whichever
 * thread executes it or has it posted.
 */
package com.ixvono.air.ui.live;

class LiveStreamStartTask implements Runnable {
  final LiveStreamActivity.MessageHandler handler;
  final LiveStreamActivity activity;
  LiveStreamStartTask(LiveStreamActivity.MessageHandler handler, LiveStreamActivity activity) {
    this.handler = handler;
    this.activity = activity;
  }
  @Override public void run() {
    activity.streamingManager.startStreaming();
  }
}
