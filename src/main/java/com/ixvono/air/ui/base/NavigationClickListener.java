/*
 * Toolbar navigation click handler that runs the activity's backHandler when one is set and
 * otherwise finishes the activity.
 */
package com.ixvono.air.ui.base;

import android.view.View;

class NavigationClickListener implements View.OnClickListener {

    final BaseActivity activity;

    NavigationClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.backHandler != null) {
            activity.backHandler.run();
        } else {
            activity.finish();
        }
    }
}
