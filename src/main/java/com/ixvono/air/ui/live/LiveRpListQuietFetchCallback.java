/*
 * Balance callback whose success path matches LiveRpListFetchCallback: it casts the data param to
 * String and passes it to updateBalance. Its failure handler is empty, so errors are dropped
 * silently.
 */
package com.ixvono.air.ui.live;

import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class LiveRpListQuietFetchCallback extends RequestCallback {
  final LiveRpList list;
  LiveRpListQuietFetchCallback(LiveRpList list) {
    this.list = list;
  }
  @Override public void onSuccess(ResponseResult result) {
    String data = (String) result.getParam("data");
    list.updateBalance(data);
  }
  @Override public void onFailure(AsyncHttpError error) {
  }
}
