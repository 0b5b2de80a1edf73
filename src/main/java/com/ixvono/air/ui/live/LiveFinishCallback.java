/*
 * Dismiss listener for a dialog that finishes the fragment's host activity once the dialog goes
 * away.
 */
package com.ixvono.air.ui.live;

import com.ixvono.air.ui.base.BaseDialogFragment;

class LiveFinishCallback implements BaseDialogFragment.OnDismissListener {
  final LiveFragment.MessageHandler handler;
  final LiveFragment fragment;

  LiveFinishCallback(LiveFragment.MessageHandler handler, LiveFragment fragment) {
    this.handler = handler;
    this.fragment = fragment;
  }

  @Override
  public void onDismissed() {
    // A detached fragment has no host activity, so nothing is finished in that case.
    if (fragment.getHostActivity() != null) {
      fragment.getHostActivity().finish();
    }
  }
}
