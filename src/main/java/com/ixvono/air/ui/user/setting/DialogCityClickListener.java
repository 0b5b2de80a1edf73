/*
 * Forwards a click on the dialog's city row to the fragment's onCityClick(). The debouncing base
 * drops repeat taps that arrive before it re-enables clicks, so a quick double tap calls
 * onCityClick() only once.
 */
package com.ixvono.air.ui.user.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DialogCityClickListener extends DebouncingOnClickListener {
    final AccountDetailsDialogFragment$$ViewBinder binder;
    final AccountDetailsDialogFragment fragment;

    DialogCityClickListener(AccountDetailsDialogFragment$$ViewBinder accountDetailsDialogFragment$$ViewBinder, AccountDetailsDialogFragment accountDetailsDialogFragment) {
        this.binder = accountDetailsDialogFragment$$ViewBinder;
        this.fragment = accountDetailsDialogFragment;
    }

    public void doClick(View view) {
        this.fragment.onCityClick();
    }

}
