package com.ixvono.air.ui;

import java.io.File;

class SplashCopyTask implements Runnable{

    final SplashActivity activity;

    SplashCopyTask(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        File file = new File(activity.dbPath);
        // Copies the database only when no file exists at dbPath. Any failure is only printed.
        if (!file.exists()) {
            try {
                activity.copyDB(activity.dbPath);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
