/*
 * Forwards a tap on the send-code button to LoginActivity.sendCode, after ButterKnife's debouncing
 * base class has filtered rapid repeat taps.
 */
package com.ixvono.air.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SendCodeClickListener extends DebouncingOnClickListener {
  final LoginActivity$$ViewBinder binder;
  final LoginActivity activity;

  SendCodeClickListener(LoginActivity$$ViewBinder binder, LoginActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.sendCode();
  }
}
