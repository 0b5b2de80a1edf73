/*
 * A dialog button handler for the profit screen. Whichever button it is attached to, a press
 * starts WeChat authorization through startWxAuth().
 */
package com.ixvono.air.ui.user.setting;

import android.content.DialogInterface;

class ProfitDialogConfirmListener implements DialogInterface.OnClickListener {
  final ProfitActivity activity;

  ProfitDialogConfirmListener(ProfitActivity target) {
    activity = target;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.startWxAuth();
  }
}
