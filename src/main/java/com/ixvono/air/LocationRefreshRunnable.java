/*
 * Main-thread step of the periodic refresh: registers the application as location listener again
 * and starts a new fix, like requestLocation.
 */
package com.ixvono.air;

import com.ixvono.air.utils.LocationHelper;

class LocationRefreshRunnable implements Runnable {
    LocationRefreshRunnable(LocationUpdateTask locationUpdateTask) {
        task = locationUpdateTask;
    }

    final LocationUpdateTask task;

    @Override
    public void run() {
        LocationHelper.getInstance().addListener(AirApplication.getInstance());
        LocationHelper.getInstance().start();
    }
}
