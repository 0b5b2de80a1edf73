/*
 * Forwards a tap on the settings view to MineTabFragment.onSetting(); the ButterKnife base class
 * runs doClick and drops rapid repeat taps.
 */
package com.ixvono.air.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingClickListener extends DebouncingOnClickListener {
  final MineTabFragment$$ViewBinder binder;
  final MineTabFragment fragment;

  SettingClickListener(MineTabFragment$$ViewBinder binder, MineTabFragment fragment) {
    super();
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onSetting();
  }
}
