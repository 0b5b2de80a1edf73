/*
 * A debounced click handler attached by ProfitActivity$$ViewBinder. Each tap the debouncer lets
 * through calls withdrawals() on the profit activity.
 */
package com.ixvono.air.ui.user.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WithdrawClickListener extends DebouncingOnClickListener {
  final ProfitActivity$$ViewBinder binder;
  final ProfitActivity activity;

  WithdrawClickListener(ProfitActivity$$ViewBinder viewBinder, ProfitActivity target) {
    binder = viewBinder;
    activity = target;
  }

  @Override
  public void doClick(View view) {
    activity.withdrawals();
  }
}
