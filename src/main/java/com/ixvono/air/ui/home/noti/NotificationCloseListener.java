/*
 * Debounced click handler that the popup's view binder sets on the close view. An accepted click
 * calls NotificationPopup.onClick(), which dismisses the popup.
 */
package com.ixvono.air.ui.home.noti;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NotificationCloseListener extends DebouncingOnClickListener {
    final NotificationPopup$$ViewBinder binder;
    final NotificationPopup popup;

    NotificationCloseListener(NotificationPopup$$ViewBinder binder, NotificationPopup popup) {
        this.binder = binder;
        this.popup = popup;
    }

    @Override
    public void doClick(View view) {
        popup.onClick();
    }
}
