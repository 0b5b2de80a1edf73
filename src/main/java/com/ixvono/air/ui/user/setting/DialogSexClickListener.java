/*
 * Forwards a click on the dialog's sex row to the fragment's onSexClick(). The debouncing base
 * drops repeat taps that arrive before it re-enables clicks, so a double tap calls onSexClick()
 * once.
 */
package com.ixvono.air.ui.user.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DialogSexClickListener extends DebouncingOnClickListener {
    final AccountDetailsDialogFragment$$ViewBinder binder;
    final AccountDetailsDialogFragment fragment;

    DialogSexClickListener(AccountDetailsDialogFragment$$ViewBinder accountDetailsDialogFragment$$ViewBinder, AccountDetailsDialogFragment accountDetailsDialogFragment) {
        this.binder = accountDetailsDialogFragment$$ViewBinder;
        this.fragment = accountDetailsDialogFragment;
    }

    public void doClick(View view) {
        this.fragment.onSexClick();
    }

}
