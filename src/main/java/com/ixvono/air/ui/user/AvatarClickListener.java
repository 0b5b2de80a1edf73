package com.ixvono.air.ui.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a click to ProfileFragment.onAvatarClick; the debouncing base ignores a repeat click until the
 * previous one is handled.
 */
class AvatarClickListener extends DebouncingOnClickListener {

    AvatarClickListener(ProfileFragment$$ViewBinder thisBinder, ProfileFragment thisFragment) {
        this.binder = thisBinder;
        this.fragment = thisFragment;
    }

    final ProfileFragment$$ViewBinder binder;
    final ProfileFragment fragment;

    @Override
    public void doClick(View view) {
        fragment.onAvatarClick();
    }

}
