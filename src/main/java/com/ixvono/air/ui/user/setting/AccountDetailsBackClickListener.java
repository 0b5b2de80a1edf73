/*
 * Closes the account details screen by calling finish() on the activity. This is a plain listener
 * with no debouncing, so every click reaches finish().
 */
package com.ixvono.air.ui.user.setting;

import android.view.View;

class AccountDetailsBackClickListener implements View.OnClickListener {
    final AccountDetailsActivity activity;

    AccountDetailsBackClickListener(AccountDetailsActivity accountDetailsActivity) {
        this.activity = accountDetailsActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }

}
