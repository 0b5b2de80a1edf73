/*
 * Click handler that opens the user popup for the live room's owner, whichever view was clicked.
 */
package com.ixvono.air.ui.live;

import android.view.View;

class LiveFragmentOwnerClick implements View.OnClickListener {
  final LiveFragment fragment;

  LiveFragmentOwnerClick(LiveFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.showUserPopup(fragment.liveInfo.getOwner());
  }
}
