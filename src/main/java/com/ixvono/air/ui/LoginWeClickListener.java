/*
 * Forwards a WeChat-button click to HomeUnLoginActivity.loginByWe. The debouncing base class drops
 * a rapid second tap, so one OAuth request starts per burst.
 */
package com.ixvono.air.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginWeClickListener extends DebouncingOnClickListener {
    final HomeUnLoginActivity$$ViewBinder binder;
    final HomeUnLoginActivity activity;

    LoginWeClickListener(HomeUnLoginActivity$$ViewBinder binder, HomeUnLoginActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.loginByWe();
    }
}
