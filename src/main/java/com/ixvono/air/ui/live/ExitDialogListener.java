/*
 * Dialog button handler that closes the player activity on any button, since the which argument is
 * ignored.
 */
package com.ixvono.air.ui.live;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
  final LivePlayerActivity activity;

  ExitDialogListener(LivePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
