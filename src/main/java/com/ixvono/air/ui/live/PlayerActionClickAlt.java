package com.ixvono.air.ui.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Second binding for another view, using the same onActionClick handler as PlayerActionClick.
 */
class PlayerActionClickAlt extends DebouncingOnClickListener {
  final LivePlayerFragment$$ViewBinder binder;
  final LivePlayerFragment fragment;

  PlayerActionClickAlt(LivePlayerFragment$$ViewBinder binder, LivePlayerFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onActionClick(view);
  }
}
