/*
 * Debounced click handler that forwards the clicked view to the stream fragment's onActionClick,
 * so the fragment receives the view that was clicked.
 */
package com.ixvono.air.ui.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LiveStreamActionClickListener extends DebouncingOnClickListener {
  final LiveStreamFragment$$ViewBinder binder;
  final LiveStreamFragment fragment;
  LiveStreamActionClickListener(LiveStreamFragment$$ViewBinder binder, LiveStreamFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }
  @Override public void doClick(View view) {
    fragment.onActionClick(view);
  }
}
