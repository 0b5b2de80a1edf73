/*
 * Forwards a tap on the login button to LoginActivity.login; ButterKnife's debouncing base class
 * filters rapid repeat taps before doClick runs.
 */
package com.ixvono.air.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClickListener extends DebouncingOnClickListener {
  final LoginActivity$$ViewBinder binder;
  final LoginActivity activity;

  LoginClickListener(LoginActivity$$ViewBinder binder, LoginActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.login();
  }
}
