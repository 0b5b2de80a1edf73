/*
 * Reacts to FileDownloader events for UpdateApkService, reusing the service's builder and
 * notification id 0. Progress rewrites title and percentage; success sets a done icon and an
 * install intent; failure shows a failure text. Both end states stop the service.
 */
package com.jalvalor.lib.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import com.jalvalor.lib.ResourceIds;
import com.jalvalor.lib.download.FileDownloader;
import com.jalvalor.lib.download.UpdateChecker;

import java.io.File;

class UpdateDownloadListener implements FileDownloader.DownloadListener {

	final UpdateApkService service;
	final FileDownloader task;

	UpdateDownloadListener(UpdateApkService service, FileDownloader task) {
		this.service = service;
		this.task = task;
	}

	@Override
	public void onProgress(int rate) {
		// The title is a localized prefix followed by the target file name, and the text is the
		// rate with a percent sign, e.g. 42 shows "42%".
		String title = service.getString(ResourceIds.StringIds.downloading_now) + task.getApkFile().getName();
		service.notificationManager.notify(0, service.builder.setContentTitle(title).setContentText(rate
				+ "%").build());
	}

	@Override
	public void onSuccess(File apkFile) {
		Uri uri = Uri.fromFile(apkFile);
		Intent completingintent = new Intent(Intent.ACTION_VIEW);
		completingintent.setDataAndType(uri,
				"application/vnd.android.package-archive");
		// NEW_TASK is required because the activity is started from a service context rather than
		// an activity.
		completingintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingintent = PendingIntent.getActivity(service, 0,
				completingintent, 0);
		service.builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setDefaults(Notification.DEFAULT_SOUND)
				.setContentTitle(apkFile.getName())
				.setContentText(service.getString(ResourceIds.StringIds.done_download)).setContentIntent(pendingintent);
		service.notificationManager.notify(0, service.builder.build());
		// Only optional updates open the installer at once; other types rely on the user tapping
		// the notification, whose content intent opens the same install view.
		if (service.updateType == UpdateChecker.TYPE_OPTIONAL) {
			service.startActivity(completingintent);
		}
		// The notification was posted with notify rather than as a foreground notification, so it
		// stays after the service stops.
		service.stopSelf();
	}

	@Override
	public void onFailure(File apkFile) {
		// The builder keeps the download icon and the earlier content intent; only the title and
		// text change.
		service.notificationManager.notify(
				0,
				service.builder
						.setContentTitle(service.apkName)
						.setContentText(service.getString(ResourceIds.StringIds.upgrade_dialog_download_failed))
						.build());
		service.stopSelf();
	}
}
