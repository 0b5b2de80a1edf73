/*
 * Beautify toggle listener. Each checked change turns the activity's beautifier on or off and
 * records the same flag through SettingUtils.
 */
package com.ixvono.air.ui.live;

import android.widget.CompoundButton;

import com.ixvono.air.utils.SettingUtils;

class LiveStartBeautifyListener implements CompoundButton.OnCheckedChangeListener {
  final LiveStartActivity activity;
  LiveStartBeautifyListener(LiveStartActivity activity) {
    this.activity = activity;
  }
  @Override public void onCheckedChanged(CompoundButton view, boolean isChecked) {
    activity.beautifier.setEnabled(isChecked);
    SettingUtils.getInstance().setBeautify(isChecked);
  }
}
