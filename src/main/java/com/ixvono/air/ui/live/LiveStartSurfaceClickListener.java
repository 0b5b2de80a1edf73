/*
 * Debounced click handler for the preview surface that calls the start activity's onSurfaceClick.
 * The tapped view is not forwarded, and rapid repeat taps are dropped.
 */
package com.ixvono.air.ui.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LiveStartSurfaceClickListener extends DebouncingOnClickListener {
  final LiveStartActivity$$ViewBinder binder;
  final LiveStartActivity activity;
  LiveStartSurfaceClickListener(LiveStartActivity$$ViewBinder binder, LiveStartActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }
  @Override public void doClick(View view) {
    activity.onSurfaceClick();
  }
}
