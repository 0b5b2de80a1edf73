/*
 * A debounced click handler attached by RechargeActivity$$ViewBinder. Each tap the debouncer lets
 * through calls recharge() on the recharge activity.
 */
package com.ixvono.air.ui.user.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RechargeClickListener extends DebouncingOnClickListener {
  final RechargeActivity$$ViewBinder binder;
  final RechargeActivity activity;

  RechargeClickListener(RechargeActivity$$ViewBinder viewBinder, RechargeActivity target) {
    binder = viewBinder;
    activity = target;
  }

  @Override
  public void doClick(View view) {
    activity.recharge();
  }
}
