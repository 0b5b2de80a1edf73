/*
 * Session listener for the splash screen whose success and error handlers both do nothing, so
 * neither outcome changes the screen.
 */
package com.ixvono.air.ui;

import com.ixvono.air.AirApplication;
import com.jalvalor.lib.net.error.AsyncHttpError;

class SplashRequestCallback extends AirApplication.SessionListener{

    final SplashActivity activity;

    SplashRequestCallback(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(AsyncHttpError error) {

    }
}
