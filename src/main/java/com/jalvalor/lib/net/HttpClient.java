/*
 * Static gateway for the app's HTTP calls, built on the loopj async library. init must run first:
 * it sets retries and timeouts and gives an async client and a sync client one shared cookie
 * store. All GET variants go through doGet, which builds the full query URL, may answer from a
 * cached JSON reply, checks connectivity and then hands a JsonResponseHandler to the chosen
 * client. POST, upload and download calls validate through checkRequest and always use the async
 * client. Replies and errors come back through the package-level dispatch methods, which call the
 * listener in the order onStart, then onSuccess or onFailure, then onFinish.
 */
package com.jalvalor.lib.net;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import com.jalvalor.lib.ResourceIds;
import com.jalvalor.lib.net.error.AsyncHttpError;
import com.jalvalor.lib.net.error.NetworkError;
import com.jalvalor.lib.net.error.ParseError;
import com.jalvalor.lib.net.error.RequestError;
import com.jalvalor.lib.net.error.ServerError;
import com.jalvalor.lib.net.error.TimeoutError;
import com.jalvalor.lib.prefs.AppServices;
import com.jalvalor.lib.util.LogUtils;
import com.jalvalor.lib.util.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装的Http请求
 * <p/>
 * 除了常用的GET/POST请求外，还有几点改进： 1. 文件方式提交 2. 下载文件/二进制数据
 * <p/>
 * 对于返回的相应内容，在此统一为JsonObject/JsonArray/String/byte[]
 */
public class HttpClient {

    private final static int MAX_RETRIES = 2;  // 最大2次重试机会

    private final static int TIMEOUT_MS = 30 * 1000; // 请求超时时间
    private static AsyncHttpClient asyncClient = new AsyncHttpClient() {
        // Each request gets its own context over the shared one (which holds the cookie store).
        // In one context, requests running at the same time read each other's connection and fail.
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
                    responseHandler, context);
        }
    };
    /**
     * Used only by get(); SyncHttpClient runs the request on the calling thread, so get() blocks
     * until the listener has been called.
     */
    private static SyncHttpClient syncClient = new SyncHttpClient();

    /**
     * 初始化HttpClient重试机制
     */
    public static void init(Context ctx) {
        // Both clients are configured the same way; requests sent before init run with the
        // library's defaults and without the shared cookie store.
        asyncClient.setMaxRetriesAndTimeout(MAX_RETRIES, TIMEOUT_MS); // MAX_RETRIES最大重试次数
        asyncClient.setConnectTimeout(TIMEOUT_MS);
        asyncClient.setTimeout(60 * 1000);
        // One store instance is given to both clients, so a cookie received on a sync request is
        // sent on later async requests and the other way round.
        CaptchaCookieStore cookieStore = new CaptchaCookieStore(ctx);
        asyncClient.setCookieStore(cookieStore);
        syncClient.setMaxRetriesAndTimeout(MAX_RETRIES, TIMEOUT_MS); // MAX_RETRIES最大重试次数
        syncClient.setConnectTimeout(TIMEOUT_MS);
        syncClient.setTimeout(60 * 1000);
        syncClient.setCookieStore(cookieStore);
    }

    public static void cancelRequests(Context ctx) {
        // The true argument lets requests tied to this Context be interrupted while they are
        // running, not only removed from the queue.
        asyncClient.cancelRequests(ctx, true);
        syncClient.cancelRequests(ctx, true);
    }

    /**
     * 设置是否显示http输出信息
     */
    public static void setLogEnabled() {
        // Turns on request logging in both clients; nothing in this class turns it off again.
        asyncClient.setLoggingEnabled(true);
        syncClient.setLoggingEnabled(true);
    }

    /**
     * 提交一个HTTP请求,使用get方式同步
     */
    public static void get(Context ctx, final String url, Map<String, String> map, final ResultBuilder builder,
            final RequestCallback listener) {
        // Same path as the async GETs but on syncClient, without cache reading or cache writing
        // (needFastRead false, timeout 0).
        doGet(syncClient, ctx, url, map, builder, listener, false, 0);
    }

    /**
     * 请求
     */
    private static void doGet(final AsyncHttpClient client, final Context ctx, final String url,
            Map<String, String> map, final ResultBuilder builder, final RequestCallback listener, final boolean needFastRead,
            final long mCachetimeOut) {
        // An empty URL fails before the cache or the network is touched, and the listener still
        // gets the full onStart, onFailure, onFinish(false) sequence.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onStart();
                listener.onFailure(new RequestError(ctx.getString(ResourceIds.StringIds.request_link_is_empty)));
                listener.onFinish(false);
            }
            return;
        }

        // From here on a builder is always present; null falls back to DefaultResultBuilder.
        final ResultBuilder b = orDefault(builder);

        RequestParams params = new RequestParams();
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                params.add(entry.getKey(), entry.getValue());
            }
        }
        // The full URL with the query string is used both for logging and as the source of the
        // cache key, so the same parameters always map to the same cache entry.
        final String fullUrl = AsyncHttpClient.getUrlWithQueryString(false, url, params);
        LogUtils.debugFlagged("HTTP[GET] REQUEST", fullUrl, false);

        // The cache is checked before connectivity. When offline, a cached reply is still
        // delivered first, and a NetworkError cycle follows unless the cache was fresh enough to
        // stop here.
        if (tryCachedResponse(fullUrl, b, listener, needFastRead, mCachetimeOut)) return;

        if(!NetworkUtils.isNetworkAvailable(ctx)) {
            if (listener != null) {
                listener.onStart();
                listener.onFailure(new NetworkError(ctx.getString(ResourceIds.StringIds.network_not_available)));
                listener.onFinish(false);
            }
            return;
        }
        // The base url and params are passed separately, and the client builds the query string
        // itself; fullUrl goes to the handler only for logging and cache writes.
        client.get(ctx, url, params, new JsonResponseHandler(fullUrl, needFastRead, mCachetimeOut, listener, b));
    }

    /**
     * Gives each caller a fresh DefaultResultBuilder when none was supplied, so no builder state
     * is shared between requests.
     */
    private static ResultBuilder orDefault(final ResultBuilder builder) {
        return builder == null ? new DefaultResultBuilder() : builder;
    }

    /**
     * 提交一个HTTP请求,使用get方式
     */
    public static void getWithClient(Context ctx, final String url, Map<String, String> map, final ResultBuilder builder,
            final RequestCallback listener) {
        // Async GET with no cache read or write.
        doGet(asyncClient, ctx, url, map, builder, listener, false, 0);
    }

    /**
     * 如果needFastRead为true，先返回以前请求缓存的数据，再走正常流程
     */
    public static void getCached(final Context ctx, final String url, final Map<String, String> map, final ResultBuilder builder,
            final RequestCallback listener, final boolean needFastRead) {
        // With timeout 0, tryCachedResponse never stops the request, so a cache hit gives the
        // listener two complete success cycles: first the cached data, then the network reply.
        doGet(asyncClient, ctx, url, map, builder, listener, needFastRead, 0);
    }

    /**
     * 如果needFastRead为true，先返回以前请求缓存的数据，再走正常流程 mCachetimeOut: 请求缓存的时间
     */
    public static void getCachedWithin(final Context ctx, final String url, final Map<String, String> map, final ResultBuilder builder,
            final RequestCallback listener, final boolean needFastRead, final long mCachetimeOut) {
        // With needFastRead true and mCachetimeOut above 0, a cached reply younger than
        // mCachetimeOut seconds is the only answer, and no request is sent.
        doGet(asyncClient, ctx, url, map, builder, listener, needFastRead, mCachetimeOut);
    }

    /**
     * Returns true only when a cached response was dispatched and is younger than mCachetimeOut
     * seconds; the caller then skips the request. A null listener or needFastRead false always gives
     * false.
     */
    private static boolean tryCachedResponse(final String fullUrl, final ResultBuilder b, final RequestCallback listener,
            final boolean needFastRead, final long mCachetimeOut) {
        if (needFastRead) {
            // 去掉token和经纬度参数后作为缓存key
            String apiHead = stripVolatileParams(fullUrl);
            // The key is the decimal hashCode of the stripped URL, the same derivation the
            // save*Cache methods use. Two different URLs with the same hash would share one entry.
            String save_keyword = String.valueOf(apiHead.hashCode());

            LogUtils.debugFlagged("HTTP[CACHE]", "save keyword read = " + save_keyword, false);
            long startTime = System.currentTimeMillis();
            // An entry is treated as absent when the stored string is empty, which is how
            // saveJsonCache clears a failed reply.
            String cacheStr = AppServices.getInstance().getString(save_keyword);
            long endTime = System.currentTimeMillis() - startTime;
            LogUtils.debugFlagged("HTTP[CACHE]", "read preference wast time = " + (endTime), false);

            // 如果本地有缓存
            if (!TextUtils.isEmpty(cacheStr)) {
                // Without a listener, nothing is dispatched and false is returned, so the network
                // request still goes out.
                if (listener != null) {
                    LogUtils.debugFlagged("HTTP[CACHE] REQUEST", apiHead, false); // REQUEST
                    LogUtils.debugFlagged("HTTP[CACHE] RESPONSE", cacheStr, false); // RESPONSE
                    try {
                        // The cached text must parse as a JSONObject. An array or plain string
                        // saved by saveArrayCache or saveStringCache throws JSONException here,
                        // which is only printed, and the request proceeds.
                        dispatchJson(new JSONObject(cacheStr), listener, b);
                        // 如果缓存未超过mCachetimeOut秒，就不另外走网络请求
                        if (mCachetimeOut > 0) {
                            // Saved time is read in milliseconds from the key with "_savedTime"
                            // appended. A missing value (0 or less) never counts as fresh.
                            long lastSavedTime = AppServices.getInstance().getLong(save_keyword + "_savedTime"); // 毫秒
                            long now = System.currentTimeMillis();
                            // 计算时间差
                            long nowSave = (now - lastSavedTime) / 1000;
                            // Example: saved 45,000 ms ago gives 45 s; with mCachetimeOut 60, 45 <
                            // 60, so the network call is skipped. With mCachetimeOut 30 it would
                            // be sent.
                            if (lastSavedTime > 0 && nowSave < mCachetimeOut) {
                                return true;
                            }
                        }
                    } catch (JSONException e) {
                        // A corrupt cache entry only costs the fast read, and the normal network
                        // path still runs.
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Called by JsonResponseHandler after a successful object reply when caching was requested.
     * The key derivation must match tryCachedResponse or cached data is never found again.
     */
    static void saveJsonCache(JSONObject response, final String fullUrl, final long mCachetimeOut) {
        if (response != null && !TextUtils.isEmpty(fullUrl)) {
            String keyword = stripVolatileParams(fullUrl);
            String key = String.valueOf(keyword.hashCode());
            long startTime = System.currentTimeMillis();
            // A reply whose status is not 1, including one with no status field (optInt default
            // 0), replaces any cached entry with an empty string. A later fast read then finds
            // nothing to replay.
            if (response.optInt("status", 0) != 1) {
                AppServices.getInstance().putString(key, "", 0);
                return;
            }else{
            	AppServices.getInstance().putString(key, response.toString(), mCachetimeOut);
            	long endTime = System.currentTimeMillis() - startTime;
                LogUtils.debugFlagged("HTTP[CACHE]", "save preference wast time=" + (endTime), false);
            }
        }
    }

    /**
     * Stores array replies unconditionally under the same key scheme. tryCachedResponse only
     * replays text that parses as a JSONObject, so these entries are never delivered by it.
     */
    static void saveArrayCache(JSONArray response, final String fullUrl, final long mCachetimeOut) {
        if (response != null && !TextUtils.isEmpty(fullUrl)) {
            String keyword = stripVolatileParams(fullUrl);
            String key = String.valueOf(keyword.hashCode());
            long startTime = System.currentTimeMillis();
            AppServices.getInstance().putString(key, response.toString(), mCachetimeOut);
            long endTime = System.currentTimeMillis() - startTime;
            LogUtils.debugFlagged("HTTP[CACHE]", "save preference wast time=" + (endTime), false);
        }
    }

    /**
     * Stores any string reply under the same key scheme; the same replay limit applies as for
     * arrays.
     */
    static void saveStringCache(String response, final String fullUrl, final long mCachetimeOut) {
        if (response != null && !TextUtils.isEmpty(fullUrl)) {
            String keyword = stripVolatileParams(fullUrl);
            String key = String.valueOf(keyword.hashCode());
            long startTime = System.currentTimeMillis();
            AppServices.getInstance().putString(key, response, mCachetimeOut);
            long endTime = System.currentTimeMillis() - startTime;
            LogUtils.debugFlagged("HTTP[CACHE]", "save preference wast time=" + (endTime), false);
        }
    }

    /**
     * Removes the token and the coordinate pairs so the key does not change with login state or
     * location. Example: "a?token=x1&lat=1.5&lng=2.5&page=2" becomes "a?page=2". Each pattern
     * needs a trailing "&", so a parameter at the very end of the URL stays in the key.
     */
    private static String stripVolatileParams(final String fullUrl) {
        return fullUrl.replaceAll("token=[\\w]*&", "").replaceAll("lat=[0-9\\.]*&lng=[0-9\\.]*&", "").replaceAll("latitude=[0-9\\.]*&longitude=[0-9\\.]*&", "");
    }

    /**
     * 返回JsonObject输出
     */
    static void dispatchJson(final JSONObject response, final RequestCallback listener, final ResultBuilder b) {
        // Builds the result before calling onStart, so a builder that throws AsyncHttpError
        // produces a failure cycle and never a partial success.
        if (listener != null) {
            try {
                // b is null only when a caller passes null directly; doGet always supplies a
                // builder.
                final ResponseResult result = b == null ? new ResponseResult(response.toString()) : b.buildResult(response);
                listener.onStart();
                listener.onSuccess(result);
                listener.onFinish(true);
            } catch (final AsyncHttpError e) {
                listener.onStart();
                listener.onFailure(e);
                listener.onFinish(false);
            }
        }
    }

    /**
     * 返回JsonArray输出
     */
    static void dispatchArray(final JSONArray response, final RequestCallback listener, final ResultBuilder b) {
        if (listener != null) {
            try {
                // The base ResultBuilder returns null for arrays, so unless the builder overrides
                // the JSONArray overload, onSuccess receives null.
                final ResponseResult result = b == null ? new ResponseResult(response.toString()) : b.buildResult(response);
                listener.onStart();
                listener.onSuccess(result);
                listener.onFinish(true);
            } catch (final AsyncHttpError e) {
                listener.onStart();
                listener.onFailure(e);
                listener.onFinish(false);
            }
        }
    }

    /**
     * 返回String输出
     */
    static void dispatchString(final String response, final RequestCallback listener, final ResultBuilder b) {
        if (listener != null) {
            // The builder is not consulted for plain-string replies; the raw text is always
            // wrapped as is.
            final ResponseResult result = new ResponseResult(response);
            listener.onStart();
            listener.onSuccess(result);
            listener.onFinish(true);
        }
    }

    /**
     * 失败输出
     */
    static void dispatchFailure(final int statusCode, final String response, final Throwable throwable, final String fullUrl,
            final RequestCallback listener) {
        // Logs URL, status code and body before classifying, so the details are kept even when the
        // listener is null.
        LogUtils.errorThrowable("HttpRequest onFailure\n url:" + fullUrl + "\n statusCode:" + statusCode + "\n response: " + response, throwable);
        if (listener != null) {
            // Checks run in a fixed order: parse failure, then HTTP 500, then the throwable's
            // message text, and finally ServerError when there is no usable message.
            if (throwable instanceof JSONException) {
                listener.onStart();
                listener.onFailure(new ParseError());
                listener.onFinish(false);
            } else if (statusCode == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
                listener.onStart();
                listener.onFailure(new ServerError(""));
                listener.onFinish(false);
            } else {
                // A throwable with a null or empty message cannot be classified and falls through
                // to ServerError("").
                final String message = throwable != null ? throwable.getMessage() : "";
                if (throwable != null && !TextUtils.isEmpty(message)) {
                    // Classification is by text only. A message such as "Read timed out" becomes a
                    // TimeoutError, and any other non-empty message becomes a NetworkError.
                    if (message.contains("timed out") || message.contains("Timed Out") || message.contains("Timeout")) {
                        listener.onStart();
                        listener.onFailure(new TimeoutError(throwable));
                        listener.onFinish(false);
                    } else {
                        listener.onStart();
                        listener.onFailure(new NetworkError(throwable));
                        listener.onFinish(false);
                    }
                } else {
                    listener.onStart();
                    listener.onFailure(new ServerError(""));
                    listener.onFinish(false);
                }
            }
        }
    }

    /**
     * 提交一个HTTP请求,使用post方式
     */
    public static void post(final Context ctx, final String url, Map<String, String> map, final ResultBuilder builder,
            final RequestCallback listener) {
        // Unlike doGet, POST checks connectivity before the URL and never reads or writes the
        // cache.
        if (!checkRequest(ctx, url, listener)) {
            return;
        }
        // The query string logged here is for debugging only; the parameters are sent as the form
        // body.
        final ResultBuilder b = orDefault(builder);

        RequestParams params = new RequestParams();
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                params.add(entry.getKey(), entry.getValue());
            }
        }
        LogUtils.debugFlagged("HTTP[POST] REQUEST", AsyncHttpClient.getUrlWithQueryString(false, url, params), false);

        // PostResponseHandler takes over from here, with the defaulted builder.
        asyncClient.post(ctx, url, params, new PostResponseHandler(listener, b));
    }

    /**
     * 使用post方式提交一个文件，文件表单名称为file_name
     */
    public static void postFile(final Context ctx, final String url, final File file, final String file_name,
            Map<String, String> map, final ResultBuilder builder, final RequestCallback listener) {
        // File uploads need both connectivity and a URL before the file itself is checked.
        if (!checkRequest(ctx, url, listener)) {
            return;
        }
        // A null file is reported with the same message as an unreadable file in the catch below.
        if (file == null) {
            if (listener != null) {
                listener.onStart();
                listener.onFailure(new RequestError(ctx.getString(ResourceIds.StringIds.request_file_is_empty)));
                listener.onFinish(false);
            }
            return;
        }

        RequestParams params = new RequestParams();
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                params.add(entry.getKey(), entry.getValue());
            }
        }
        // The form field name defaults to "file" when file_name is null. put throws
        // FileNotFoundException when the file cannot be opened, and this is turned into a
        // RequestError.
        try {
            if (file_name != null) {
                params.put(file_name, file);
            } else {
                params.put("file", file);
            }
        } catch (final FileNotFoundException e) {
            if (listener != null) {
                listener.onStart();
                listener.onFailure(new RequestError(ctx.getString(ResourceIds.StringIds.request_file_is_empty)));
                listener.onFinish(false);
            }
            return;
        }
        LogUtils.debugFlagged("HTTP[POST][FILE] REQUEST", url, false);

        // The builder is passed on exactly as the caller gave it, without orDefault.
        asyncClient.post(ctx, url, params, new PostFileResponseHandler(listener, builder));
    }

    /**
     * 下载url的文件到absolutePath指定的路径上
     */
    public static void downloadFile(final Context ctx, final String url, final String absolutePath, final RequestCallback listener) {
        if (!checkRequest(ctx, url, listener)) {
            return;
        }
        // The target directories are created before the request, so the handler can write the file
        // when data arrives.
        File file = new File(absolutePath);
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        LogUtils.debugFlagged("HTTP[GET][FILE] REQUEST", url, false);

        // This get has no Context argument, unlike the JSON GETs.
        asyncClient.get(url, new GetFileResponseHandler(file, listener));
    }

    /**
     * 下载二进制数据
     */
    public static void downloadBinary(final Context ctx, final String url, final RequestCallback listener) {
        if (!checkRequest(ctx, url, listener)) {
            return;
        }
        LogUtils.debugFlagged("HTTP[GET][FILE] REQUEST", url, false);

        // The listed content types are handed to GetBytesResponseHandler along with the listener.
        asyncClient.get(url, new GetBytesResponseHandler(
                new String[] { "application/octet-stream", "image/jpeg", "image/JPEG", "image/png", "image/gif" }, listener));
    }

    /**
     * Returns false after sending a complete failure cycle to the listener. Callers must return at
     * once when it does, which every caller here does.
     */
    private static boolean checkRequest(final Context ctx, final String url, final RequestCallback listener) {
        AsyncHttpError error = null;
        // Connectivity is checked first, so an empty URL while offline is reported as a
        // NetworkError.
        if (!NetworkUtils.isNetworkAvailable(ctx)) {
            error = new NetworkError(ctx.getString(ResourceIds.StringIds.network_not_available));
        } else if (TextUtils.isEmpty(url)) {
            error = new RequestError(ctx.getString(ResourceIds.StringIds.request_link_is_empty));
        }
        if (error != null) {
            if (listener != null) {
                listener.onStart();
                listener.onFailure(error);
                listener.onFinish(false);
            }
            return false;
        }
        return true;
    }

    /**
     * 将返回的JsonObject/JsonArray转换成ResponseResult
     */
    public abstract static class ResultBuilder {

        /**
         * Default for array replies is null. Builders that expect a top-level JSON array must
         * override this.
         */
        public ResponseResult buildResult(JSONArray array) throws AsyncHttpError {
            return null;
        }

        /**
         * Object replies must always be handled, and implementations are expected to throw
         * AsyncHttpError to turn a reply into onFailure.
         */
        public abstract ResponseResult buildResult(JSONObject object) throws AsyncHttpError;
    }
}
