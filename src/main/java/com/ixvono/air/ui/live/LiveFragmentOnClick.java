/*
 * Debounced click handler set up by the fragment's view binder that forwards each click to the
 * fragment's onClick with the clicked view.
 */
package com.ixvono.air.ui.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LiveFragmentOnClick extends DebouncingOnClickListener {
  final LiveFragment$$ViewBinder binder;
  final LiveFragment fragment;

  LiveFragmentOnClick(LiveFragment$$ViewBinder binder, LiveFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
