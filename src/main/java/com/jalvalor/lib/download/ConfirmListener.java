/*
 * Runs when the user accepts the update prompt: it closes the prompt and starts the download in
 * one of two ways. A forced update downloads in the foreground behind the checker's shared
 * progress dialog and then installs. An optional one is handed to UpdateApkService through an
 * Intent.
 */
package com.jalvalor.lib.download;

import android.content.Intent;

import com.jalvalor.lib.ResourceIds.StringIds;
import com.jalvalor.lib.dialog.MessageDialog;
import com.jalvalor.lib.service.UpdateApkService;
import com.jalvalor.lib.util.ApkInfo;

class ConfirmListener implements MessageDialog.PositiveListener {
	
	final UpdateResponseHandler responseHandler;
	final MessageDialog dialog;
	final String apkName;
	
	ConfirmListener(UpdateResponseHandler responseHandler, MessageDialog dialog, String apkName) {
		this.responseHandler = responseHandler;
		this.dialog = dialog;
		this.apkName = apkName;
	}
	
	@Override
	public void onClick(MessageDialog dialog) {
		this.dialog.dismiss();
		// This is the same test that made the prompt non-cancelable: forced type, or a minimum
		// version above the installed one, e.g. minVersion 2.0 against an installed 1.9.
		if ((responseHandler.checker.updateType == UpdateChecker.TYPE_FORCE)
				|| (responseHandler.checker.minVersion != null
						&& UpdateChecker.compareVersions(responseHandler.checker.minVersion, ApkInfo.getVersionName(responseHandler.checker.context)) > 0)) {
			// 前台显示下载进度
			responseHandler.checker.progressDialog.setCancelable(false);
			responseHandler.checker.progressDialog.setMessage(responseHandler.checker.context.getString(StringIds.start_download));
			responseHandler.checker.progressDialog.show();
			FileDownloader downloader = new FileDownloader(responseHandler.checker.context,
					responseHandler.checker.downloadUrl, apkName, responseHandler.checker.versionName);
			downloader.setListener(new DownloadProgressListener(this, downloader));
			downloader.start();
		} else {
			Intent i = new Intent(responseHandler.checker.context, UpdateApkService.class);
			// These four extras carry everything the service is given about the update: file name,
			// version name, URL and type.
			i.putExtra("apkName", apkName);
			i.putExtra("apkVersion", responseHandler.checker.versionName);
			i.putExtra("downloadURL", responseHandler.checker.downloadUrl);
			i.putExtra("updateType", responseHandler.checker.updateType);
			responseHandler.checker.context.startService(i);
		}
		
	}
	
}
