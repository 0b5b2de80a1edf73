package com.ixvono.air.ui.user.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends the dialog's avatar view to addAvatar. The debouncing base drops repeat clicks that arrive
 * before it re-enables.
 */
class DialogAvatarClickListener extends DebouncingOnClickListener {
    final AccountDetailsDialogFragment$$ViewBinder binder;
    final AccountDetailsDialogFragment fragment;

    DialogAvatarClickListener(AccountDetailsDialogFragment$$ViewBinder accountDetailsDialogFragment$$ViewBinder, AccountDetailsDialogFragment accountDetailsDialogFragment) {
        this.binder = accountDetailsDialogFragment$$ViewBinder;
        this.fragment = accountDetailsDialogFragment;
    }

    public void doClick(View view) {
        this.fragment.addAvatar();
    }

}
