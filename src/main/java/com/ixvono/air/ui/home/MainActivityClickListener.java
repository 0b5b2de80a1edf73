/*
 * ButterKnife debounced click binding for MainActivity. Each accepted click calls
 * activity.onClick() with no view argument, and the binder is only stored.
 */
package com.ixvono.air.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainActivityClickListener extends DebouncingOnClickListener {
    final MainActivity$$ViewBinder binder;
    final MainActivity activity;

    MainActivityClickListener(MainActivity$$ViewBinder target,
            MainActivity source) {
        super();
        this.binder = target;
        this.activity = source;
    }

    @Override public void doClick(View view) {
        activity.onClick();
    }
}
