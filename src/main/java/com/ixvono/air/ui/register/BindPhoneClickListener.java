/*
 * Debounced click handler that the view binder attaches to the confirm button; each click it lets
 * through calls BindPhoneActivity.bindPhone.
 */
package com.ixvono.air.ui.register;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindPhoneClickListener extends DebouncingOnClickListener {
  private final BindPhoneActivity$$ViewBinder binder;
  private final BindPhoneActivity activity;

  BindPhoneClickListener(BindPhoneActivity$$ViewBinder binder, BindPhoneActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.bindPhone();
  }
}
