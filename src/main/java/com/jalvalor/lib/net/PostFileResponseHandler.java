/*
 * Adapts POST file-upload responses to a RequestCallback. Each of the three success hooks (JSON
 * object, JSON array or raw text) logs the request URI and the body. It then passes the body and
 * the ResultBuilder to the matching HttpClient dispatcher, which builds the ResponseResult. The
 * three failure hooks turn whatever body arrived into a string and route it through
 * HttpClient.dispatchFailure. No state is kept beyond the callback and parser fixed at
 * construction.
 */
package com.jalvalor.lib.net;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvalor.lib.util.LogUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

final class PostFileResponseHandler extends JsonHttpResponseHandler {

	final RequestCallback callback;
	final HttpClient.ResultBuilder parser;

	PostFileResponseHandler(RequestCallback callback, HttpClient.ResultBuilder parser) {
		this.callback = callback;
		this.parser = parser;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
		LogUtils.debugFlagged("HTTP[POST][FILE] RESPONSE",
				String.valueOf(getRequestURI()), false);
		// The body may be null, so only logging is skipped; dispatchJson still runs and receives
		// the null.
		if (json != null) {
			LogUtils.debugJson("HTTP[POST][FILE] RESPONSE", json);
		}
		HttpClient.dispatchJson(json, callback, parser);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray array) {
		LogUtils.debugFlagged("HTTP[POST][FILE] RESPONSE",
				String.valueOf(getRequestURI()), false);
		if (array != null) {
			// Logged through the array-specific helper rather than debugJson, which takes an
			// object.
			LogUtils.debugJsonArray("HTTP[POST][FILE] RESPONSE",
					array);
		}
		HttpClient.dispatchArray(array, callback, parser);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		LogUtils.debugFlagged("HTTP[POST][FILE] RESPONSE",
				String.valueOf(getRequestURI()), false);
		if (response != null) {
			LogUtils.debugFlagged("HTTP[POST][FILE] RESPONSE",
					response, false);
		}
		HttpClient.dispatchString(response, callback, parser);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject json) {
		// A missing JSON error body becomes "" so dispatchFailure gets non-null content from the
		// object and array variants; the text variant below passes data through as received,
		// possibly null.
		String content = json == null ? "" : json.toString();
		HttpClient.dispatchFailure(statusCode, content, e,
				String.valueOf(getRequestURI()), callback);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e,
			JSONArray errorResponse) {
		String content = errorResponse == null ? "" : errorResponse.toString();
		HttpClient.dispatchFailure(statusCode, content, e,
				String.valueOf(getRequestURI()), callback);		
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
		// The parameter order differs from the JSON failure hooks: text comes before the Throwable
		// here.
		HttpClient.dispatchFailure(statusCode, data, throwable, String.valueOf(getRequestURI()),
				callback);
	}

}
