/*
 * Dialog button listener that finishes the start activity for any button, ignoring both the dialog
 * and which.
 */
package com.ixvono.air.ui.live;

import android.content.DialogInterface;

class LiveStartCancelListener implements DialogInterface.OnClickListener {
  final LiveStartActivity activity;
  LiveStartCancelListener(LiveStartActivity activity) {
    this.activity = activity;
  }
  @Override public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
