/*
 * Handles the offline dialog's only button by logging out through the application with a null
 * callback. The pressed button's identity is ignored.
 */
package com.ixvono.air.ui;

import android.content.DialogInterface;

import com.ixvono.air.AirApplication;

class ConflictDialogClickListener implements DialogInterface.OnClickListener {
    final HomeUnLoginActivity activity;

    ConflictDialogClickListener(HomeUnLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AirApplication.getInstance().logout(null);
    }
}
