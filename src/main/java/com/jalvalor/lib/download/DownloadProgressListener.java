/*
 * Shows a foreground download in the checker's progress dialog. Progress updates the dialog's
 * message, success closes it and opens the downloaded APK for installation, and failure closes it
 * and shows a short toast.
 */
package com.jalvalor.lib.download;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.jalvalor.lib.ResourceIds.StringIds;

import java.io.File;

class DownloadProgressListener implements FileDownloader.DownloadListener {
	
	final ConfirmListener confirmListener;
	final FileDownloader downloader;
	
	DownloadProgressListener(ConfirmListener confirmListener, FileDownloader downloader) {
		this.confirmListener = confirmListener;
		this.downloader = downloader;
	}
	
	@Override
	public void onProgress(int progress) {
		// progress is a whole percent, formatted into the upgrade_dialog_download string.
		confirmListener.responseHandler.checker.progressDialog.setMessage(
				confirmListener.responseHandler.checker.context.getString(StringIds.upgrade_dialog_download, progress));
	}
	
	@Override
	public void onSuccess(File apkFile) {
		confirmListener.responseHandler.checker.progressDialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// getApkFile returns the same file that DownloadHandler passes in as apkFile.
		intent.setDataAndType(Uri.fromFile(downloader.getApkFile()), "application/vnd.android.package-archive");
		// NEW_TASK lets startActivity work when the checker's context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		confirmListener.responseHandler.checker.context.startActivity(intent);
	}
	
	@Override
	public void onFailure(File apkFile) {
		confirmListener.responseHandler.checker.progressDialog.dismiss();
		Toast.makeText(confirmListener.responseHandler.checker.context,
				confirmListener.responseHandler.checker.context.getString(StringIds.upgrade_dialog_download_failed),
				Toast.LENGTH_SHORT).show();
	}
	
}
