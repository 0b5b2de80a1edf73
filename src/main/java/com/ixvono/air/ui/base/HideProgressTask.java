/*
 * Runnable posted by BaseActivity.hideProgress that dismisses the activity's progressPopup on the
 * UI thread, allowing state loss.
 */
package com.ixvono.air.ui.base;

class HideProgressTask implements Runnable {
    final BaseActivity activity;

    HideProgressTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressPopup.dismissAllowingStateLoss();
    }
}
