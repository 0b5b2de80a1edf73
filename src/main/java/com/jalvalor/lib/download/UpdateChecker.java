/*
 * Starts an update check and holds the state that the rest of the update flow shares. checkUpdate
 * builds the request parameters and sends a GET, and UpdateResponseHandler writes the parsed reply
 * back into the package-private fields. ConfirmListener and DownloadProgressListener later read
 * versionName, minVersion, downloadUrl, updateType, context and progressDialog from here, so one
 * checker serves one check at a time.
 */
package com.jalvalor.lib.download;

import android.content.Context;
import android.text.TextUtils;

import com.jalvalor.lib.dialog.MessageDialog;
import com.jalvalor.lib.net.HttpClient;
import com.jalvalor.lib.net.RequestCallback;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

public class UpdateChecker {
	
	public static final String UPDATE_READY_ACTION = "UPDATE_READY_RESPONSE";
	
	/**
	 * 强制更新
	 */
	public static final int TYPE_FORCE = 3;
	
	/**
	 * 选择更新
	 */
	public static final int TYPE_OPTIONAL = 1;
	
	/**
	 * 提示更新
	 */
	public static final int TYPE_PROMPT = 2;
	
	private String userAgent;
	String minVersion;
	String localVersion;
	String downloadUrl;
	/**
	 * Stays optional until a server reply overwrites it.
	 */
	int updateType = TYPE_OPTIONAL;
	Context context;
	String versionName;
	MessageDialog progressDialog;
	private String cachedKey;
	
	/**
	 * @param version A version string (example 1.0.1 or 2.1.0)
	 */
	public UpdateChecker(Context context, String version) {
		this.context = context;
		this.localVersion = "V" + version;
		// Created up front so that a foreground download can reuse it later in the flow.
		progressDialog = new MessageDialog(context, MessageDialog.TYPE_PROGRESSING);
	}
	
	/**
	 * Compares version names part by part (the parts between dots), numbers as numbers: 1.10 is above 1.9 and 1.0 equals 1.
	 */
	static int compareVersions(String a, String b) {
		// Splits on literal dots, and a part missing from the shorter name counts as "0".
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
			// All-digit parts compare as BigInteger, so numbers of any length work; any other part
			// compares as a string, e.g. "1a" against "1b" gives a negative result.
			int c = p.matches("\\d+") && q.matches("\\d+") ? new BigInteger(p).compareTo(new BigInteger(q)) : p.compareTo(q);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
	
	private void requestUpdate(String url, Map<String, String> params, RequestCallback callback) {
		UpdateRequestCallback cb = new UpdateRequestCallback(this);
		HttpClient.getWithClient(context, url, params, cb, callback);
	}
	
	public void checkUpdate(String url, String apkNamePrefix, Map<String, String> params) {
		// build runs after putAll, so its device and version entries replace any caller keys of
		// the same name.
		final Map<String, String> finalParams = new ParamsBuilder(context).putAll(params).build();
		requestUpdate(url, finalParams, new UpdateResponseHandler(this, apkNamePrefix));
	}
	
	public static class ParamsBuilder {
		Context context;
		Map<String, String> params;
		/**
		 * Static, so setVersion affects every builder used afterwards.
		 */
		private static String version;
		
		public static void setVersion(String version) {
			ParamsBuilder.version = version;
		}
		
		public ParamsBuilder(Context context) {
			this.context = context;
			params = new HashMap<>();
		}
		
		public ParamsBuilder put(String key, String value) {
			// Null or empty values are stored as the empty string.
			value = TextUtils.isEmpty(value) ? "" : value;
			params.put(key, value);
			return this;
		}
		
		public ParamsBuilder put(String key, char value) {
			params.put(key, String.valueOf(value));
			return this;
		}
		
		public ParamsBuilder put(String key, int value) {
			params.put(key, String.valueOf(value));
			return this;
		}
		
		public ParamsBuilder put(String key, long value) {
			params.put(key, String.valueOf(value));
			return this;
		}
		
		public ParamsBuilder put(String key, float value) {
			params.put(key, String.valueOf(value));
			return this;
		}
		
		public ParamsBuilder put(String key, double value) {
			params.put(key, String.valueOf(value));
			return this;
		}
		
		public ParamsBuilder putAll(Map<String, String> params) {
			if (null != params) {
				this.params.putAll(params);
			}
			return this;
		}
		
		public Map<String, String> build() {
			params.put("device", "Android");
			if (!TextUtils.isEmpty(version)) {
				params.put("version", version);
			}
			
			return params;
		}
	}
}
