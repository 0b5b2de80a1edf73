/*
 * Runnable that syncs info first and then config through InfoService, both with the activity's
 * context.
 */
package com.ixvono.air.ui.home;

import com.ixvono.air.InfoService;

class InfoSyncTask implements Runnable {
    final MainActivity activity;

    InfoSyncTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InfoService.syncInfo(activity.asContext());
        InfoService.syncConfig(activity.asContext());
    }
}
