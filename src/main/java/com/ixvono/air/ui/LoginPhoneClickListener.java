/*
 * Forwards a phone-button click to HomeUnLoginActivity.loginByPhone. The ButterKnife debouncing
 * base ignores a repeat click arriving before it re-enables itself on the main thread.
 */
package com.ixvono.air.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginPhoneClickListener extends DebouncingOnClickListener {
    final HomeUnLoginActivity$$ViewBinder binder;
    final HomeUnLoginActivity activity;

    LoginPhoneClickListener(HomeUnLoginActivity$$ViewBinder binder, HomeUnLoginActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.loginByPhone();
    }
}
