/*
 * Dialog button handler that finishes the live fragment's host activity whichever button is
 * pressed.
 */
package com.ixvono.air.ui.live;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener {
  final LiveFragment fragment;

  FinishDialogClickListener(LiveFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The host is null once the fragment is detached, so the finish is skipped then.
    if (fragment.getHostActivity() != null) {
      fragment.getHostActivity().finish();
    }
  }
}
