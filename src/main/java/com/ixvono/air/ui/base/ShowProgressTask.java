/*
 * Runnable posted by BaseActivity.showProgress that creates the progressPopup on first use. It
 * shows the popup when its dialog is absent or not showing, and otherwise only updates the message
 * of the visible popup.
 */
package com.ixvono.air.ui.base;

import android.app.Dialog;

import com.ixvono.air.widget.ProgressPopup;

class ShowProgressTask implements Runnable {
    final BaseActivity activity;
    final String message;

    ShowProgressTask(BaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (activity.progressPopup == null) {
            activity.progressPopup = ProgressPopup.newInstance();
        }
        Dialog dialog = activity.progressPopup.getDialog();
        if (dialog == null || !dialog.isShowing()) {
            activity.progressPopup.show(activity.getSupportFragmentManager(), message);
        } else {
            activity.progressPopup.setMessage(message);
        }
    }
}
