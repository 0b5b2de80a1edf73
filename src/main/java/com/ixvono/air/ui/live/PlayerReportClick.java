/*
 * Debounced click handler set up by the player fragment's view binder that forwards the click to
 * the fragment's report method with the view.
 */
package com.ixvono.air.ui.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayerReportClick extends DebouncingOnClickListener {
  final LivePlayerFragment$$ViewBinder binder;
  final LivePlayerFragment fragment;

  PlayerReportClick(LivePlayerFragment$$ViewBinder binder, LivePlayerFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.report(view);
  }
}
