package com.ixvono.air.ui.user.setting;

import android.content.DialogInterface;

class SexPickListener2 implements DialogInterface.OnClickListener {
    final AccountDetailsActivity activity;

    SexPickListener2(AccountDetailsActivity accountDetailsActivity) {
        this.activity = accountDetailsActivity;
    }

    /**
     * i indexes sexOptions. Only the label changes here; no field is set.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.mProfileSex.setText(this.activity.sexOptions[i]);
    }

}
