/*
 * Debounced click handler that ProfitPopup's view binder sets on the close view. An accepted click
 * calls ProfitPopup.onClick(), which dismisses the popup.
 */
package com.ixvono.air.ui.home.profit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProfitCloseListener extends DebouncingOnClickListener {
    final ProfitPopup$$ViewBinder binder;
    final ProfitPopup popup;

    ProfitCloseListener(ProfitPopup$$ViewBinder binder, ProfitPopup popup) {
        this.binder = binder;
        this.popup = popup;
    }

    @Override
    public void doClick(View view) {
        popup.onClick();
    }
}
