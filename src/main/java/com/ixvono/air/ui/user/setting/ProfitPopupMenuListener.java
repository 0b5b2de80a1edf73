/*
 * Toolbar menu handler for the profit screen. Any menu item opens a new ProfitPopup on the
 * activity's support fragment manager under the tag "profit_popu".
 */
package com.ixvono.air.ui.user.setting;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.ixvono.air.ui.home.profit.ProfitPopup;

class ProfitPopupMenuListener implements Toolbar.OnMenuItemClickListener {
  final ProfitActivity activity;

  ProfitPopupMenuListener(ProfitActivity target) {
    activity = target;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    ProfitPopup popup = ProfitPopup.newInstance();
    popup.show(activity.getSupportFragmentManager(), "profit_popu");
    // Returning true reports the menu click as handled.
    return true;
  }
}
