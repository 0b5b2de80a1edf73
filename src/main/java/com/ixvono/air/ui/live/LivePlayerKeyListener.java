/*
 * Key listener that consumes Enter key-down events by returning true, without taking any action of
 * its own. Every other key or action returns false, so normal handling goes on.
 */
package com.ixvono.air.ui.live;

import android.view.KeyEvent;
import android.view.View;

class LivePlayerKeyListener implements View.OnKeyListener {
  final LivePlayerFragment fragment;
  LivePlayerKeyListener(LivePlayerFragment fragment) {
    this.fragment = fragment;
  }
  @Override public boolean onKey(View view, int keyCode, KeyEvent event) {
    return event.getAction() == KeyEvent.ACTION_DOWN
            && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
  }
}
