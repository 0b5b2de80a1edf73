/*
 * Handles ordinary POST responses the same way as the file-upload handler, differing only in the
 * log tag. The library picks one of three success hooks by the parsed body type. Each logs, then
 * forwards the object, array or text with the ResultBuilder to the matching HttpClient dispatcher.
 * Failure hooks stringify any error body and call HttpClient.dispatchFailure with the request URI,
 * so every failure reaches the callback through one shared path.
 */
package com.jalvalor.lib.net;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvalor.lib.util.LogUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

final class PostResponseHandler extends JsonHttpResponseHandler {

	final RequestCallback callback;
	final HttpClient.ResultBuilder parser;

	PostResponseHandler(RequestCallback callback, HttpClient.ResultBuilder parser) {
		this.callback = callback;
		this.parser = parser;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
		LogUtils.debugFlagged("HTTP[POST] RESPONSE", String.valueOf(getRequestURI()), false);
		// Only logging depends on the null check; a null body is still dispatched.
		if (json != null) {
			LogUtils.debugJson("HTTP[POST] RESPONSE", json);
		}
		HttpClient.dispatchJson(json, callback, parser);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray json) {
		LogUtils.debugFlagged("HTTP[POST] RESPONSE", String.valueOf(getRequestURI()), false);
		if (json != null) {
			LogUtils.debugJsonArray("HTTP[POST] RESPONSE", json);
		}
		HttpClient.dispatchArray(json, callback, parser);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		LogUtils.debugFlagged("HTTP[POST] RESPONSE", String.valueOf(getRequestURI()), false);
		if (response != null) {
			// The whole raw body is logged, not only the URI, when text is present.
			LogUtils.debugFlagged("HTTP[POST] RESPONSE", response, false);
		}
		HttpClient.dispatchString(response, callback, parser);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		// A null error object becomes "" rather than the text "null", keeping the failure content
		// empty.
		String content = errorResponse == null ? "" : errorResponse.toString();
		HttpClient.dispatchFailure(statusCode, content, throwable, String.valueOf(getRequestURI()),
				callback);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		String content = errorResponse == null ? "" : errorResponse.toString();
		HttpClient.dispatchFailure(statusCode, content, throwable, String.valueOf(getRequestURI()),
				callback);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		// The text body is forwarded unchanged, so it can be null here, unlike the JSON variants.
		HttpClient.dispatchFailure(statusCode, responseString, throwable, String.valueOf(getRequestURI()),
				callback);
	}
}
