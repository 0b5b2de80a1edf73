/*
 * Forwards a click on the city row to the activity's onCityClick(). Because it extends the
 * debouncing base, repeat taps that arrive before clicks are re-enabled are dropped, so
 * onCityClick() runs once per burst.
 */
package com.ixvono.air.ui.user.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountDetailsCityClickListener extends DebouncingOnClickListener {
    final AccountDetailsActivity$$ViewBinder binder;
    final AccountDetailsActivity activity;

    AccountDetailsCityClickListener(AccountDetailsActivity$$ViewBinder accountDetailsActivity$$ViewBinder, AccountDetailsActivity accountDetailsActivity) {
        this.binder = accountDetailsActivity$$ViewBinder;
        this.activity = accountDetailsActivity;
    }

    public void doClick(View view) {
        this.activity.onCityClick();
    }

}
