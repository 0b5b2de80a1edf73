package com.ixvono.air.ui.user.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends the avatar view to AccountDetailsActivity.addAvatar. The debouncing base drops repeat
 * clicks that arrive before it re-enables, avoiding duplicate pickers.
 */
class AccountDetailsAvatarClickListener extends DebouncingOnClickListener {
    final AccountDetailsActivity$$ViewBinder binder;
    final AccountDetailsActivity activity;

    AccountDetailsAvatarClickListener(AccountDetailsActivity$$ViewBinder accountDetailsActivity$$ViewBinder, AccountDetailsActivity accountDetailsActivity) {
        this.binder = accountDetailsActivity$$ViewBinder;
        this.activity = accountDetailsActivity;
    }

    public void doClick(View view) {
        this.activity.addAvatar();
    }

}
