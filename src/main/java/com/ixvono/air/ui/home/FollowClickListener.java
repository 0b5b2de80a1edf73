/*
 * Forwards a tap on the follow view to MineTabFragment.toFollow(); the ButterKnife base class runs
 * doClick and drops rapid repeat taps.
 */
package com.ixvono.air.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FollowClickListener extends DebouncingOnClickListener {
  final MineTabFragment$$ViewBinder binder;
  final MineTabFragment fragment;

  FollowClickListener(MineTabFragment$$ViewBinder binder, MineTabFragment fragment) {
    super();
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.toFollow();
  }
}
