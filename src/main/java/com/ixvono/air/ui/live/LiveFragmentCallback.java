/*
 * Handles the reply to a share-link request for the live fragment, passing errors to the
 * application's shared error handler.
 */
package com.ixvono.air.ui.live;

import com.ixvono.air.AirApplication;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class LiveFragmentCallback extends RequestCallback {
  final LiveFragment fragment;

  LiveFragmentCallback(LiveFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFailure(AsyncHttpError error) {
    AirApplication.getInstance()
        .handleError(fragment.getHostActivity(), error);
  }

  @Override
  public void onSuccess(ResponseResult result) {
    // The data parameter's string form is taken as the share URL and shown with the live name.
    String shareUrl = result.getParam("data").toString();
    fragment.showShareDialog(shareUrl, fragment.liveInfo.getName());
  }
}
