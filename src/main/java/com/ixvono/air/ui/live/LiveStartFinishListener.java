/*
 * Plain, non-debounced click listener that finishes the start activity on any click.
 */
package com.ixvono.air.ui.live;

import android.view.View;

class LiveStartFinishListener implements View.OnClickListener {
  final LiveStartActivity activity;
  LiveStartFinishListener(LiveStartActivity activity) {
    this.activity = activity;
  }
  @Override public void onClick(View view) {
    activity.finish();
  }
}
