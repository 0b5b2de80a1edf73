package com.ixvono.air.ui;

import java.io.File;

class SplashCopyTask implements Runnable{

    final SplashActivity activity;

    SplashCopyTask(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        File file = new File(activity.videoPath);
        // Copies the video only when no file exists at videoPath. Any failure is only printed.
        if (!file.exists()) {
            try {
                activity.copyVideoAsset(activity.videoPath);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
