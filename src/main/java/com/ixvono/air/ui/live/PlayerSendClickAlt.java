package com.ixvono.air.ui.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same sendMessage handler as PlayerSendClick, bound to a second view and debounced the same way.
 */
class PlayerSendClickAlt extends DebouncingOnClickListener {
  final LivePlayerFragment$$ViewBinder binder;
  final LivePlayerFragment fragment;

  PlayerSendClickAlt(LivePlayerFragment$$ViewBinder binder, LivePlayerFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.sendMessage(view);
  }
}
