/*
 * Handles the reply to a request to start a broadcast. It takes the returned stream, sets the
 * signed-in user as its owner, opens the hardware or software streaming screen and closes the
 * start screen. Failures go to the shared error handler, and progress is hidden in both cases.
 */
package com.ixvono.air.ui.live;

import android.content.Intent;

import com.ixvono.air.AirApplication;
import com.ixvono.air.AppConstants;
import com.ixvono.air.bean.live.LiveStream;
import com.ixvono.air.bean.live.LiveUser;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class LiveStartCallback extends RequestCallback {
  final LiveStartActivity activity;
  LiveStartCallback(LiveStartActivity activity) {
    this.activity = activity;
  }
  @Override public void onSuccess(ResponseResult result) {
    LiveStream stream = (LiveStream) result.getParam("data");
    // The owner is built from the profile stored locally in SettingUtils, not from the server
    // reply.
    LiveUser liveUser = new LiveUser();
    liveUser.setUsername(SettingUtils.getInstance().getNickname());
    liveUser.setAvatar(SettingUtils.getInstance().getUserAvatar());
    liveUser.setUid(SettingUtils.getInstance().getCurrentUid());
    liveUser.setVerified(SettingUtils.getInstance().getUserVerified());
    stream.setOwner(liveUser);
    Intent intent;
    // Both conditions are needed to open the hardware screen. A supported device with the box
    // unchecked, or a checked box on an unsupported device, falls back to LiveStreamSWActivity, so
    // the beautify extra is true whenever it is put.
    if (LiveStartActivity.isBeautifySupported() && activity.mBeautify.isChecked()) {
      intent = new Intent(activity.asContext(), LiveStreamHWActivity.class);
      intent.putExtra(AppConstants.EXTRA_ENABLE_BEAUTIFY, activity.mBeautify.isChecked());
    } else {
      intent = new Intent(activity.asContext(), LiveStreamSWActivity.class);
    }
    intent.putExtra(AppConstants.EXTRA_LIVE_STREAM, stream);
    activity.startActivity(intent);
    // Finishing after the launch takes the start screen off the back stack, so leaving the stream
    // does not return here.
    activity.finish();
  }
  @Override public void onFailure(AsyncHttpError error) {
    AirApplication.getInstance().handleError(activity, error);
  }
  /**
   * This runs after either success or failure, so the progress indicator is hidden on both paths.
   */
  @Override public void onFinish(boolean success) {
    super.onFinish(success);
    activity.hideProgress();
  }
}
