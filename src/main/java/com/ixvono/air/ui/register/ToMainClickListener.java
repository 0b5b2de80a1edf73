/*
 * Debounced click handler that the view binder attaches to the star_air view; each click it lets
 * through calls RecommendActivity.toMain, which has its own isNavigating guard.
 */
package com.ixvono.air.ui.register;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ToMainClickListener extends DebouncingOnClickListener {
  private final RecommendActivity$$ViewBinder binder;
  private final RecommendActivity activity;

  ToMainClickListener(RecommendActivity$$ViewBinder binder, RecommendActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.toMain();
  }
}
