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
   * The toast shows result.getTag(). It is skipped when fragment.getActivity() is null, because makeText
   * receives getActivity() as its context.
   */
  @Override public void onSuccess(ResponseResult result) {
    if (fragment.getActivity() != null) {
      Toast.makeText(fragment.getActivity(), result.getTag(), Toast.LENGTH_SHORT).show();
    }
  }
  @Override public void onFailure(AsyncHttpError error) {
    AirApplication.getInstance().handleError(fragment.getActivity(), error);
  }
}
