/*
 * Second debounced handler from the view binder that also forwards to the fragment's onClick, so
 * that method tells the views apart by the view passed.
 */
package com.ixvono.air.ui.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LiveFragmentOnClickAlt extends DebouncingOnClickListener {
  final LiveFragment$$ViewBinder binder;
  final LiveFragment fragment;

  LiveFragmentOnClickAlt(LiveFragment$$ViewBinder binder, LiveFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
