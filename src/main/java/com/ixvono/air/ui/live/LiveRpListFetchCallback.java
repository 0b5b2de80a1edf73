package com.ixvono.air.ui.live;

import com.ixvono.air.AirApplication;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class LiveRpListFetchCallback extends RequestCallback {
  final LiveRpList list;
  LiveRpListFetchCallback(LiveRpList list) {
    this.list = list;
  }
  @Override public void onSuccess(ResponseResult result) {
    // The data param must be a String or the cast throws. Failures are reported through list.getContext().
    String data = (String) result.getParam("data");
    list.updateBalance(data);
  }
  @Override public void onFailure(AsyncHttpError error) {
    AirApplication.getInstance().handleError(list.getContext(), error);
  }
}
