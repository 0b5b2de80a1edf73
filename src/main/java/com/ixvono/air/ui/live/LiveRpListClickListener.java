/*
 * Debounced click handler that passes the clicked view on to the list's redPacket method. The base
 * class drops quick repeated taps.
 */
package com.ixvono.air.ui.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LiveRpListClickListener extends DebouncingOnClickListener {
  final LiveRpList$$ViewBinder binder;
  final LiveRpList list;
  LiveRpListClickListener(LiveRpList$$ViewBinder binder, LiveRpList list) {
    this.binder = binder;
    this.list = list;
  }
  @Override public void doClick(View view) {
    list.redPacket(view);
  }
}
