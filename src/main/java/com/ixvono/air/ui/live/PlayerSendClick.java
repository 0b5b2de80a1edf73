/*
 * Debounced click handler set up by the player fragment's view binder that forwards the click to
 * the fragment's sendMessage method with the view.
 */
package com.ixvono.air.ui.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayerSendClick extends DebouncingOnClickListener {
  final LivePlayerFragment$$ViewBinder binder;
  final LivePlayerFragment fragment;

  PlayerSendClick(LivePlayerFragment$$ViewBinder binder, LivePlayerFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.sendMessage(view);
  }
}
