package com.ixvono.air.ui.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LiveRpListAltClickListener extends DebouncingOnClickListener {
  final LiveRpList$$ViewBinder binder;
  final LiveRpList list;
  LiveRpListAltClickListener(LiveRpList$$ViewBinder binder, LiveRpList list) {
    this.binder = binder;
    this.list = list;
  }
  /**
   * Debounced; like the other listener, it calls redPacket with the tapped view.
   */
  @Override public void doClick(View view) {
    list.redPacket(view);
  }
}
