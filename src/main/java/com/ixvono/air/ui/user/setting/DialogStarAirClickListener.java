/*
 * Forwards a click in the dialog to the fragment's onStarAir(). The debouncing base drops repeat
 * taps that arrive before it re-enables clicks, so a quick double tap calls onStarAir() only once.
 */
package com.ixvono.air.ui.user.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DialogStarAirClickListener extends DebouncingOnClickListener {
    final AccountDetailsDialogFragment$$ViewBinder binder;
    final AccountDetailsDialogFragment fragment;

    DialogStarAirClickListener(AccountDetailsDialogFragment$$ViewBinder accountDetailsDialogFragment$$ViewBinder, AccountDetailsDialogFragment accountDetailsDialogFragment) {
        this.binder = accountDetailsDialogFragment$$ViewBinder;
        this.fragment = accountDetailsDialogFragment;
    }

    public void doClick(View view) {
        this.fragment.onStarAir();
    }

}
