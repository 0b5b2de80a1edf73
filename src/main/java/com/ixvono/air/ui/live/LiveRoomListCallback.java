/*
 * Fills the fragment's audience adapter from the room-list reply, and ignores failures.
 */
package com.ixvono.air.ui.live;

import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;
import com.jalvalor.lib.util.CollectionUtils;

import java.util.List;

class LiveRoomListCallback extends RequestCallback {
  final LiveFragment fragment;

  LiveRoomListCallback(LiveFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFailure(AsyncHttpError error) {
  }

  @Override
  public void onSuccess(ResponseResult result) {
    // A reply that arrives after the fragment has lost its host is dropped.
    if (fragment.getHostActivity() == null) {
      return;
    }
    List items = (List) result.getParam("data");
    // An empty or missing list leaves the current audience as it is, rather than clearing it.
    if (!CollectionUtils.isEmpty(items)) {
      fragment.audienceAdapter.clearItems();
      fragment.audienceAdapter.addAll(items);
    }
  }
}
