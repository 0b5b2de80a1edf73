/*
 * Debounced click handler set up by the player fragment's view binder that forwards each click to
 * the fragment's onActionClick with the clicked view.
 */
package com.ixvono.air.ui.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayerActionClick extends DebouncingOnClickListener {
  final LivePlayerFragment$$ViewBinder binder;
  final LivePlayerFragment fragment;

  PlayerActionClick(LivePlayerFragment$$ViewBinder binder, LivePlayerFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onActionClick(view);
  }
}
