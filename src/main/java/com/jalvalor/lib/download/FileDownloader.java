/*
 * Downloads a URL into a named file under the public Downloads directory on a background thread,
 * and reports progress, success or failure to a DownloadListener. start spawns a thread running
 * DownloadTask, which prepares the file and calls downloadFile. Messages go through
 * DownloadHandler, so the listener calls leave the worker thread. setListener must be called
 * before start.
 */
package com.jalvalor.lib.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件
 */
public class FileDownloader {
	
	public static final int MSG_DOWNLOAD_DONE = 0;
	public static final int MSG_DOWNLOAD_FAILED = 1;
	public static final int MSG_DOWNLOAD_PROGRESS = 2;
	
	private Context context;
	private String downloadUrl;
	private String apkName;
	private String version;
	
	
	/**
	 * Both stay null unless external storage is mounted when the constructor runs; run then fails
	 * inside its try and reports MSG_DOWNLOAD_FAILED.
	 */
	private File downloadDir = null;
	File apkFile = null;
	
	private Handler handler = new DownloadHandler(this);
	
	DownloadListener listener;
	
	public FileDownloader(Context context, String url, String apkName, String version) {
		this.context = context;
		this.apkName = apkName;
		this.version = version;
		this.downloadUrl = url;
		if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
			downloadDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
			apkFile = new File(downloadDir.getPath(), apkName);
		}
	}
	
	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}
	
	public interface DownloadListener {
		void onProgress(int progress);
		void onSuccess(File file);
		void onFailure(File file);// local file
	}
	
	public void start() {
		new Thread(new DownloadTask()).start();
	}
	
	public class DownloadTask implements Runnable {
		
		/**
		 * Obtained once per task and sent exactly once on either path, since a Message cannot be
		 * sent twice.
		 */
		Message msg = handler.obtainMessage();// 消息
		
		@Override
		public void run() {
			msg.what = MSG_DOWNLOAD_DONE;
			try {
				if (!downloadDir.exists()) {
					downloadDir.mkdirs();
				}
				if (!apkFile.exists()) {
					apkFile.createNewFile();
				}
				// 取得inputStream，并将流中的信息写入SDCard
				long length = downloadFile(downloadUrl, apkFile);
				// Zero bytes read counts as failure even when no exception was thrown.
				if (length <= 0) {
					msg.what = MSG_DOWNLOAD_FAILED;
				}
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = MSG_DOWNLOAD_FAILED;
				handler.sendMessage(msg);
			}
			
		}
		
	}
	
	
	public long downloadFile(String uri, File file) throws Exception {
		long totalDownloaded = 0;
		HttpURLConnection conn = null;
		InputStream inStream = null;
		FileOutputStream outStream = null;
		try {
			URL url = new URL(uri);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(20 * 1000);
			// This is -1 when the server sends no length, and progress messages are then skipped
			// because they need max > 0.
			int max = conn.getContentLength();
			// A 404 becomes an exception so that run reports failure.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new Exception("fail!");
			}
			inStream = conn.getInputStream();
			outStream = new FileOutputStream(file, false);
			
			byte[] buffer = new byte[4 * 1024];
			int readBytes = 0;
			int times = 0;
			while ((readBytes = inStream.read(buffer)) > 0) {
				outStream.write(buffer, 0, readBytes);
				totalDownloaded += readBytes;
				// Sends the first chunk's percent, then one message each time the percent exceeds
				// times + 5. With max 100000 and 4096-byte reads the first send is 4% (times 5),
				// the next 11% (times 10), then 16%.
				if (max > 0 && (times == 0 || (int) (totalDownloaded * 100 / max) - 5 > times)) {
					times += 5;//进度精度控制
					Message msg = handler.obtainMessage();
					msg.what = MSG_DOWNLOAD_PROGRESS;
					msg.arg1 = (int) (totalDownloaded * 100 / max);
					handler.sendMessage(msg);
				}
			}
			return totalDownloaded;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			if (inStream != null) {
				inStream.close();
			}
			if (outStream != null) {
				outStream.close();
			}
		}
	}
	
	public File getApkFile() {
		return apkFile;
	}
}
