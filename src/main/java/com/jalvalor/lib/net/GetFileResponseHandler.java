/*
 * Streams a GET response into the File given at construction and reports completion to a
 * RequestCallback with an empty-content ResponseResult. The file is not passed on, so the caller
 * reads the File it supplied. Failures go to HttpClient.dispatchFailure with empty content.
 */
package com.jalvalor.lib.net;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.jalvalor.lib.util.LogUtils;

import java.io.File;

import org.apache.http.Header;

final class GetFileResponseHandler extends FileAsyncHttpResponseHandler {

	final RequestCallback callback;

	GetFileResponseHandler(File file, RequestCallback callback) {
		super(file);
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File file) {
		LogUtils.debugFlagged("HTTP[GET][FILE] RESPONSE", String.valueOf(getRequestURI()), false);
		callback.onStart();
		// The content constructor leaves the success flag at its default of true.
		callback.onSuccess(new ResponseResult(""));
		callback.onFinish(true);

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
		HttpClient.dispatchFailure(statusCode, "", throwable, String.valueOf(getRequestURI()), callback);

	}

}
