/*
 * Debounced click handler that calls the end fragment's no-argument onClick. The clicked view is
 * not passed on, and the base class drops quick repeat taps.
 */
package com.ixvono.air.ui.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LiveEndClickListener extends DebouncingOnClickListener {
  final LiveEndFragment$$ViewBinder binder;
  final LiveEndFragment fragment;
  LiveEndClickListener(LiveEndFragment$$ViewBinder binder, LiveEndFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }
  @Override public void doClick(View view) {
    fragment.onClick();
  }
}
