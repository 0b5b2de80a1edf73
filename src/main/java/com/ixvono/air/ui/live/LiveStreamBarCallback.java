/*
 * When the share sheet is dismissed, this sets the stream fragment's bottom bar back to VISIBLE
 * and restores nothing else.
 */
package com.ixvono.air.ui.live;

import android.view.View;

import com.ixvono.air.ui.ShareFragment;

class LiveStreamBarCallback implements ShareFragment.DismissListener {
  final LiveStreamFragment fragment;
  LiveStreamBarCallback(LiveStreamFragment fragment) {
    this.fragment = fragment;
  }
  @Override public void onDismiss() {
    fragment.mBottomBar.setVisibility(View.VISIBLE);
  }
}
