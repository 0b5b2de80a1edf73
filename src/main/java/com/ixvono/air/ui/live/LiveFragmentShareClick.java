/*
 * Debounced click handler set up by the fragment's view binder that forwards the click to the
 * fragment's share method with the clicked view.
 */
package com.ixvono.air.ui.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LiveFragmentShareClick extends DebouncingOnClickListener {
  final LiveFragment$$ViewBinder binder;
  final LiveFragment fragment;

  LiveFragmentShareClick(LiveFragment$$ViewBinder binder, LiveFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.share(view);
  }
}
