/*
 * Forwards a click to the activity's onStarAir(). The debouncing base drops repeat taps that
 * arrive before it re-enables clicks, so a quick double tap triggers onStarAir() only once.
 */
package com.ixvono.air.ui.user.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountDetailsStarAirClickListener extends DebouncingOnClickListener {
    final AccountDetailsActivity$$ViewBinder binder;
    final AccountDetailsActivity activity;

    AccountDetailsStarAirClickListener(AccountDetailsActivity$$ViewBinder accountDetailsActivity$$ViewBinder, AccountDetailsActivity accountDetailsActivity) {
        this.binder = accountDetailsActivity$$ViewBinder;
        this.activity = accountDetailsActivity;
    }

    public void doClick(View view) {
        this.activity.onStarAir();
    }

}
