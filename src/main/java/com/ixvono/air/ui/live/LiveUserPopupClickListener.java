/*
 * Debounced click handler that the generated binder installs on the follow view. It forwards the
 * click to LiveUserPopup.onClick(View), which flips the follow state.
 */
package com.ixvono.air.ui.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LiveUserPopupClickListener extends DebouncingOnClickListener {
  final LiveUserPopup$$ViewBinder binder;
  final LiveUserPopup popup;
  LiveUserPopupClickListener(LiveUserPopup$$ViewBinder binder, LiveUserPopup popup) {
    this.binder = binder;
    this.popup = popup;
  }
  @Override public void doClick(View view) {
    popup.onClick(view);
  }
}
