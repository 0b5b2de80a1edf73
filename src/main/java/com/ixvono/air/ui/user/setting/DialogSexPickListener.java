/*
 * Dialog click handler that shows the chosen sex option in the account details dialog's sex field.
 * Only the label is set.
 */
package com.ixvono.air.ui.user.setting;

import android.content.DialogInterface;

class DialogSexPickListener implements DialogInterface.OnClickListener {
  final AccountDetailsDialogFragment fragment;

  DialogSexPickListener(AccountDetailsDialogFragment target) {
    fragment = target;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // which is used as an index into sexOptions, so the dialog items must follow that array's
    // order.
    fragment.mProfileSex.setText(fragment.sexOptions[which]);
  }
}
