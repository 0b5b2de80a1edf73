/*
 * Share-result callback that tells the live service about a successful share for the current room.
 */
package com.ixvono.air.ui.live;

import com.ixvono.air.ui.ShareFragment;

class LiveShareListener implements ShareFragment.ShareCallback {
  final LiveFragment fragment;

  LiveShareListener(LiveFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onShareSuccess() {
    // The second argument is null, so no reply callback is given for this notice.
    fragment.liveService.sendShareMsg(fragment.liveInfo.getRoomId(), null);
  }

  @Override
  public void onShareFailure() {
  }

  @Override
  public void onShareCancel() {
  }
}
