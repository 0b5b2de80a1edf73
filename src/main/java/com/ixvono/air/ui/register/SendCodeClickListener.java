/*
 * Debounced click handler that the view binder attaches to the send-code button; each click it
 * lets through calls BindPhoneActivity.sendCode.
 */
package com.ixvono.air.ui.register;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SendCodeClickListener extends DebouncingOnClickListener {
  private final BindPhoneActivity$$ViewBinder binder;
  private final BindPhoneActivity activity;

  SendCodeClickListener(BindPhoneActivity$$ViewBinder binder, BindPhoneActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.sendCode();
  }
}
