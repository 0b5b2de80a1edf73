/*
 * Decodes a successful binary GET response into a Bitmap and hands it to a RequestCallback,
 * calling onStart, onSuccess and onFinish(true) in that order from the library's success hook.
 * Failures go to HttpClient.dispatchFailure with empty content.
 */
package com.jalvalor.lib.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.jalvalor.lib.util.LogUtils;

import org.apache.http.Header;

final class GetBytesResponseHandler extends BinaryHttpResponseHandler {

	final RequestCallback callback;

	GetBytesResponseHandler(String[] allowedTypes, RequestCallback callback){
		// The superclass checks the response content type against allowedTypes before any success
		// hook is reached.
		super(allowedTypes);
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		LogUtils.debugFlagged("HTTP[GET][FILE] RESPONSE", String.valueOf(getRequestURI()), false);
		callback.onStart();
		// decodeByteArray returns null when the bytes are not a decodable image, so the "bitmap"
		// param can be null while the result still reports success.
		Bitmap bitmap = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
		ResponseResult result = new ResponseResult(true);
		result.putParam("bitmap", bitmap);
		callback.onSuccess(result);
		callback.onFinish(true);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
		HttpClient.dispatchFailure(statusCode, "", error, String.valueOf(getRequestURI()), callback);
	}
}
