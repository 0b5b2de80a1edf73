/*
 * Handles the live-info request for the player activity by storing the returned info on it, then
 * showing an end dialog or starting playback.
 */
package com.ixvono.air.ui.live;

import com.ixvono.air.AirApplication;
import com.ixvono.air.R;
import com.ixvono.air.bean.live.LiveInfo;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class LiveInfoCallback extends RequestCallback {
  final LivePlayerActivity activity;

  LiveInfoCallback(LivePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(ResponseResult result) {
    activity.hideProgress();
    activity.liveInfo = (LiveInfo) result.getParam("data");
    // A missing or no-longer-live show gets the end dialog, and dismissing it closes the activity
    // through LiveEndCallback, with no playback started.
    if (activity.liveInfo == null || !activity.liveInfo.isLiving()) {
      LiveEndFragment.newInstance()
          .showWithListener(activity.getSupportFragmentManager(), "end",
              new LiveEndCallback(this));
      return;
    }
    // Playback starts on the RTMP URL before the player fragment replaces the container, tagged so
    // it can be found later.
    activity.startPlayback(activity.liveInfo.getRtmpLiveUrl());
    activity.getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.container, LivePlayerFragment.newInstance(activity.liveInfo), "live_fragment")
        .commit();
  }

  @Override
  public void onFailure(AsyncHttpError error) {
    // On a failed request the error is reported against the activity's context and the screen
    // closes.
    AirApplication.getInstance().handleError(activity.asContext(), error);
    activity.finish();
  }
}
