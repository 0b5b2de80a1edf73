/*
 * Debounced click handler holding the binder and fragment it was built with. An accepted click
 * calls the fragment's updateAvatar(), whichever view was clicked.
 */
package com.ixvono.air.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MineAvatarClickListener extends DebouncingOnClickListener {
    final MineTabFragment$$ViewBinder binder;
    final MineTabFragment fragment;

    MineAvatarClickListener(MineTabFragment$$ViewBinder binder, MineTabFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.updateAvatar();
    }
}
