/*
 * Delivers FileDownloader's worker-thread messages to its listener on the thread whose Looper this
 * Handler was built on. The listener must be set before start, because every message dereferences
 * it.
 */
package com.jalvalor.lib.download;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
	
	final FileDownloader owner;
	
	DownloadHandler(FileDownloader owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case FileDownloader.MSG_DOWNLOAD_DONE:
			owner.listener.onSuccess(owner.apkFile);
			break;
		case FileDownloader.MSG_DOWNLOAD_FAILED:
			owner.listener.onFailure(owner.apkFile);
			break;
		case FileDownloader.MSG_DOWNLOAD_PROGRESS:
			owner.listener.onProgress(msg.arg1);
			break;
		default:
			break;
		}
	}
	
}
