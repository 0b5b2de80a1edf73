/*
 * Background service that downloads an update package and shows its progress in a notification.
 * onStartCommand reads the name, version, update type and URL from the intent, builds a
 * FileDownloader with an UpdateDownloadListener, posts a 0% notification and starts the download.
 * The listener later updates that notification through the package-visible notificationManager and
 * builder fields, so these must be set before task.start.
 */
package com.jalvalor.lib.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.jalvalor.lib.ResourceIds;
import com.jalvalor.lib.download.FileDownloader;
import com.jalvalor.lib.download.UpdateChecker;

public class UpdateApkService extends Service {

	NotificationManager notificationManager = null;
	private Intent intent = null;
	String apkName;
	private String apkVersion;
	private String downloadUrl;
	int updateType;
	NotificationCompat.Builder builder;

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A null intent keeps the previously stored one, so a restart without extras reruns the
		// last download.
		if (intent != null)
			this.intent = intent;

		// If no intent was ever stored there is nothing to download, so it returns without
		// starting a task.
		if (this.intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		apkName = this.intent.getStringExtra("apkName");
		apkVersion = this.intent.getStringExtra("apkVersion");
		// A missing updateType falls back to TYPE_OPTIONAL, which makes the listener open the
		// installer as soon as the download finishes.
		updateType = this.intent.getIntExtra("updateType", UpdateChecker.TYPE_OPTIONAL);
		downloadUrl = this.intent.getStringExtra("downloadURL");
		
		FileDownloader task = new FileDownloader(this, downloadUrl, apkName, apkVersion);
		task.setListener(new UpdateDownloadListener(this, task));
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		// The empty Intent means tapping the in-progress notification opens nothing specific.
		PendingIntent pendingintent = PendingIntent.getActivity(this, 0, new Intent(), 0);
		builder = new NotificationCompat.Builder(this);
		builder.setSmallIcon(android.R.drawable.stat_sys_download).setTicker(getString(ResourceIds.StringIds.start_download)).setContentIntent(pendingintent);
		// Notification id 0 is shared with the listener, so every progress and completion update
		// replaces this entry.
		notificationManager.notify(0, builder.setContentTitle(apkName).setContentText("0%").build());
		task.start();
		return super.onStartCommand(intent, flags, startId);
	}
}
