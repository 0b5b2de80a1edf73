/*
 * Clears the app's caches off the main thread. doInBackground clears the files directory through
 * AppUtils, then the entries directly under the cache's "air" folder, then Fresco's caches.
 * onPostExecute then runs on the main thread: it shows a toast, resets the clear-cache text to
 * "0.0kb" and clears the AppServices cache.
 */
package com.ixvono.air.ui.user.setting;

import android.os.AsyncTask;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixvono.air.R;
import com.ixvono.air.utils.AppUtils;
import com.jalvalor.lib.prefs.AppServices;

import java.io.File;

class ClearCacheTask extends AsyncTask {
    final SettingActivity activity;

    ClearCacheTask(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    protected Void clearCacheFiles(Void... params) {
        if (this.activity != null) {
            AppUtils.clearFilesDir(this.activity);
            File file = new File(this.activity.getCacheDir(), "air");
            // listFiles returns null when the folder is missing, and the check skips that case.
            // Only direct entries are deleted, and File.delete does not remove a non-empty folder.
            File[] files = file.listFiles();
            if (files != null) {
                for (File file2 : files) {
                    file2.delete();
                }
            }
        }
        Fresco.getImagePipeline().clearCaches();
        return null;
    }

    protected void showClearResult(Void result) {
        // The toast and text are touched only while the activity exists and is not finishing. The
        // AppServices cache is cleared in either case.
        if (!(this.activity == null || this.activity.isFinishing())) {
            Toast.makeText(this.activity, R.string.tip_cache_cleared, Toast.LENGTH_SHORT).show();
            this.activity.mSettingClear.setText(this.activity.getString(R.string.setting_clear, "0.0kb"));
        }
        AppServices.getInstance().clearCache();
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return clearCacheFiles();
    }

    @Override
    protected void onPostExecute(Object result) {
        showClearResult((Void) result);
    }

}
