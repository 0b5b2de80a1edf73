/*
 * A debounced click handler attached by ProfitDetailActivity$$ViewBinder. Each tap the debouncer
 * lets through calls profitPay() on the profit detail activity.
 */
package com.ixvono.air.ui.user.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProfitPayClickListener extends DebouncingOnClickListener {
  final ProfitDetailActivity$$ViewBinder binder;
  final ProfitDetailActivity activity;

  ProfitPayClickListener(ProfitDetailActivity$$ViewBinder viewBinder, ProfitDetailActivity target) {
    binder = viewBinder;
    activity = target;
  }

  @Override
  public void doClick(View view) {
    activity.profitPay();
  }
}
