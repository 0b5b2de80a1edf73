/*
 * Adapter from the library's JSON callbacks to HttpClient's dispatch methods. The library calls
 * the onSuccess overload that matches how the body parsed: object, array or plain string. Each
 * success overload logs, writes the reply to the cache when this request asked for it, then
 * dispatches to the listener. Each failure overload turns the error body into text and passes it
 * to dispatchFailure.
 */
package com.jalvalor.lib.net;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvalor.lib.net.HttpClient.ResultBuilder;
import com.jalvalor.lib.util.LogUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

final class JsonResponseHandler extends JsonHttpResponseHandler {

    /**
     * Full URL with query string; used for logging and as the source of the cache key.
     */
    final String url;
    /**
     * Set from needFastRead: caching is written only when the caller also asked to read it.
     */
    final boolean useCache;
    /**
     * Seconds of freshness, passed through to the cache writers.
     */
    final long cacheTimeout;
    final RequestCallback callback;
    final ResultBuilder resultBuilder;

    JsonResponseHandler(String url, boolean useCache, long cacheTimeout, RequestCallback callback, ResultBuilder resultBuilder) {
        this.url = url;
        this.useCache = useCache;
        this.cacheTimeout = cacheTimeout;
        this.callback = callback;
        this.resultBuilder = resultBuilder;
    }


    /**
     * A null body skips logging and caching but is still dispatched.
     */
    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final JSONObject response) {
        LogUtils.debugFlagged("HTTP[GET] RESPONSE", url, false); // RESPONSE
        if (response != null) {
            LogUtils.debugJson("HTTP[GET] RESPONSE", response); // RESPONSE
            if (useCache) HttpClient.saveJsonCache(response, url, cacheTimeout);
        }
        HttpClient.dispatchJson(response, callback, resultBuilder);
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final JSONArray response) {
        LogUtils.debugFlagged("HTTP[GET] RESPONSE", url, false); // RESPONSE
        if (response != null) {
            LogUtils.debugJsonArray("HTTP[GET] RESPONSE", response); // RESPONSE
            if (useCache) HttpClient.saveArrayCache(response, url, cacheTimeout);
        }
        HttpClient.dispatchArray(response, callback, resultBuilder);
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final String response) {
        LogUtils.debugFlagged("HTTP[GET] RESPONSE", url, false); // RESPONSE
        if (response != null) {
            LogUtils.debugFlagged("HTTP[GET] RESPONSE", response, false); // RESPONSE
            if (useCache) HttpClient.saveStringCache(response, url, cacheTimeout);
        }
        HttpClient.dispatchString(response, callback, resultBuilder);
    }

    /**
     * Error bodies become text only for the log; the error type comes from the status code and
     * throwable.
     */
    @Override
    public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable, final JSONObject errorResponse) {
        HttpClient.dispatchFailure(statusCode, errorResponse == null ? "" : errorResponse.toString(), throwable, url, callback);
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable, final JSONArray response) {
        HttpClient.dispatchFailure(statusCode, response == null ? "" : response.toString(), throwable, url, callback);

    }

    /**
     * Also called by the library when a body could not be parsed as JSON, in which case throwable
     * is the parse exception and dispatchFailure reports ParseError.
     */
    @Override
    public void onFailure(final int statusCode, final Header[] headers, final String responseString, final Throwable throwable) {
        HttpClient.dispatchFailure(statusCode, responseString, throwable, url, callback);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
