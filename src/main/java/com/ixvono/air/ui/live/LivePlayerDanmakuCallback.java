package com.ixvono.air.ui.live;

import com.ixvono.air.AirApplication;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;
import com.jalvalor.lib.util.LogUtils;

class LivePlayerDanmakuCallback extends RequestCallback {
  final LivePlayerFragment fragment;
  LivePlayerDanmakuCallback(LivePlayerFragment fragment) {
    this.fragment = fragment;
  }
  /**
   * Success only logs, and only while fragment.getActivity() is non-null. Failures go to the shared error
   * handler with fragment.getContext().
   */
  @Override public void onSuccess(ResponseResult result) {
    if (fragment.getActivity() != null) {
      LogUtils.debug("Send danmaku success!");
    }
  }
  @Override public void onFailure(AsyncHttpError error) {
    AirApplication.getInstance().handleError(fragment.getContext(), error);
  }
}
