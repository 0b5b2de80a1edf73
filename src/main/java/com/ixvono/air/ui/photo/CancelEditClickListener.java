/*
 * Dialog button handler that closes ImageEditActivity with RESULT_CANCELED; it ignores which
 * button was pressed, so any button bound to it cancels.
 */
package com.ixvono.air.ui.photo;

import android.app.Activity;
import android.content.DialogInterface;

class CancelEditClickListener implements DialogInterface.OnClickListener {
  final ImageEditActivity activity;

  CancelEditClickListener(ImageEditActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.setResult(Activity.RESULT_CANCELED);
    activity.finish();
  }
}
