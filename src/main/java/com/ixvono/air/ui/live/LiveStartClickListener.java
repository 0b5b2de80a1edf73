/*
 * Debounced click handler that calls the start activity's no-argument onClick and discards the
 * clicked view. The base class drops rapid repeat taps.
 */
package com.ixvono.air.ui.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LiveStartClickListener extends DebouncingOnClickListener {
  final LiveStartActivity$$ViewBinder binder;
  final LiveStartActivity activity;
  LiveStartClickListener(LiveStartActivity$$ViewBinder binder, LiveStartActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }
  @Override public void doClick(View view) {
    activity.onClick();
  }
}
