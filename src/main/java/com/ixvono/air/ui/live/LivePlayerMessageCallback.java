package com.ixvono.air.ui.live;

import android.widget.Toast;

import com.ixvono.air.AirApplication;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class LivePlayerMessageCallback extends RequestCallback {
  final LivePlayerFragment fragment;
  LivePlayerMessageCallback(LivePlayerFragment fragment) {
    this.fragment = fragment;
  }
  /**
   * The toast shows result.getTag(). It is skipped when fragment.r() is null, because makeText
   * receives r() as its context.
   */
  @Override public void onSuccess(ResponseResult result) {
    if (fragment.r() != null) {
      Toast.makeText(fragment.r(), result.getTag(), Toast.LENGTH_SHORT).show();
    }
  }
  @Override public void onFailure(AsyncHttpError error) {
    AirApplication.getInstance().handleError(fragment.r(), error);
  }
}
