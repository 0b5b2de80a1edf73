/*
 * Dialog click handler that writes the chosen sex label into the account details screen.
 */
package com.ixvono.air.ui.user.setting;

import android.content.DialogInterface;

class AccountDetailsSexPickListener implements DialogInterface.OnClickListener {
    final AccountDetailsActivity activity;

    AccountDetailsSexPickListener(AccountDetailsActivity accountDetailsActivity) {
        this.activity = accountDetailsActivity;
    }

    /**
     * i indexes sexOptions. Only the label changes here; no field is set.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        // An index outside sexOptions would throw, so the dialog's items must match that array.
        this.activity.mProfileSex.setText(this.activity.sexOptions[i]);
    }

}
