/*
 * Forwards a tap on the fans view to MineTabFragment.toFans(); the ButterKnife base class runs
 * doClick and drops rapid repeat taps.
 */
package com.ixvono.air.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FansClickListener extends DebouncingOnClickListener {
  final MineTabFragment$$ViewBinder binder;
  final MineTabFragment fragment;

  FansClickListener(MineTabFragment$$ViewBinder binder, MineTabFragment fragment) {
    super();
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.toFans();
  }
}
