/*
 * Sums the app's storage use in bytes on whatever thread runs it. It then posts the total to the
 * activity's handler as a message with what 0 and the sum as a Long in obj, where CacheSizeHandler
 * shows it.
 */
package com.ixvono.air.ui.user.setting;

import android.os.Message;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import java.io.File;

class CacheSizeCalculator implements Runnable {
    final SettingActivity activity;

    CacheSizeCalculator(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void run() {
        long size = 0;
        try {
            File filesDir = this.activity.getFilesDir();
            if (filesDir != null) {
                // File.length on a directory gives the entry size, so its files are added to it.
                // Example: 4096 + 1000000 + 20000 = 1024096.
                size = filesDir.length();
                // Only the top level is listed, so a subdirectory adds just its own entry length,
                // not the sizes of the files inside it.
                File[] files = filesDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        size += file.length();
                    }
                }
            }
            // The sizes of Fresco's main and small-image disk caches are added on top of the files
            // directory total.
            ImagePipelineFactory instance = Fresco.getImagePipelineFactory();
            size += instance.getMainDiskStorageCache().getSize();
            size += instance.getSmallImageDiskStorageCache().getSize();
        } finally {
            // Report whatever was summed up, also when a lookup failed
            Message message = new Message();
            message.what = 0;
            message.obj = Long.valueOf(size);
            this.activity.handler.sendMessage(message);
        }
    }

}
