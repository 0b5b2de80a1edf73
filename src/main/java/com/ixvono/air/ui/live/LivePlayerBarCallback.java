/*
 * When the share sheet is dismissed, this sets the player fragment's button bar back to VISIBLE.
 */
package com.ixvono.air.ui.live;

import android.view.View;

import com.ixvono.air.ui.ShareFragment;

class LivePlayerBarCallback implements ShareFragment.DismissListener {
  final LivePlayerFragment fragment;
  LivePlayerBarCallback(LivePlayerFragment fragment) {
    this.fragment = fragment;
  }
  @Override public void onDismiss() {
    fragment.mBtnBar.setVisibility(View.VISIBLE);
  }
}
