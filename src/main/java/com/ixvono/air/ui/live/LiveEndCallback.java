/*
 * Closes the player activity when the live-ended dialog is dismissed, reaching it through the
 * owning LiveInfoCallback.
 */
package com.ixvono.air.ui.live;

import com.ixvono.air.ui.base.BaseDialogFragment;

class LiveEndCallback implements BaseDialogFragment.OnDismissListener {
  final LiveInfoCallback parent;

  LiveEndCallback(LiveInfoCallback parent) {
    this.parent = parent;
  }

  @Override
  public void onDismissed() {
    parent.activity.finish();
  }
}
