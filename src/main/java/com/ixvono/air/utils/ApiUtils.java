/*
 * Builds request URLs and form parameters for the app's HTTP API, and parses JSON list responses.
 * A URL is a host chosen by BuildConfig.API_TYPE joined to a path, both read from AppConfig.
 * RequestParams collects the caller's parameters in a map. Its buildParams adds the shared token,
 * user, device, version and language fields to that map. SignedRequest also adds a random value, a
 * timestamp, the IP and a double hash over them when it is constructed. PagedListParser turns a
 * page response into list, currentPage and hasMore entries, using parseList with a
 * DelegatingItemParser so the subclass's parseItem handles each item.
 */
package com.ixvono.air.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixvono.air.BuildConfig;
import com.jalvalor.lib.net.ResponseParser;
import com.jalvalor.lib.security.HashUtils;
import com.jalvalor.lib.util.AppConfig;
import com.jalvalor.lib.util.LogUtils;
import com.jalvalor.lib.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * API接口相关工具类
 *
 */
@SuppressWarnings("unused")
public class ApiUtils {

    //构建接口URL
    public static String buildApiUrl(String type) {
        String host;
        // The host key depends on API_TYPE: "release" reads api.v1.url.release, "beta" reads
        // api.v1.url.slave and "debug" reads api.v1.url.debug. Any other value leaves host null.
        switch (BuildConfig.API_TYPE) {
            case "release":
                host = AppConfig.getInstance().getString("api.v1.url.release");
                break;
            case "beta":
                host = AppConfig.getInstance().getString("api.v1.url.slave");
                break;
            case "debug":
                host = AppConfig.getInstance().getString("api.v1.url.debug");
                break;
            default:
                host = null;
                break;
        }
        // Failures return an empty string rather than null, so callers have to test for "" rather
        // than null.
        if (host == null) {
            LogUtils.error("Can't find host. BuildConfig.API_TYPE: " + BuildConfig.API_TYPE);
            return "";
        }

        String url = AppConfig.getInstance().getString(type);
        if (url == null) {
            LogUtils.error("Can't find url with key " + type);
            return "";
        }
        // The two parts are joined with no separator, so the configured host and path values must
        // supply any slash between them.
        return host + url;
    }

    //构建接口URL
    public static String buildApiUrlFromKey(String key) {
        // Uses the same host selection and the same empty-string failures as buildApiUrl; key is
        // the AppConfig key of the path.
        String host;
        switch (BuildConfig.API_TYPE) {
            case "release":
                host = AppConfig.getInstance().getString("api.v1.url.release");
                break;
            case "beta":
                host = AppConfig.getInstance().getString("api.v1.url.slave");
                break;
            case "debug":
                host = AppConfig.getInstance().getString("api.v1.url.debug");
                break;
            default:
                host = null;
                break;
        }
        if (host == null) {
            LogUtils.error("Can't find host. BuildConfig.API_TYPE: " + BuildConfig.API_TYPE);
            return "";
        }

        String url = AppConfig.getInstance().getString(key);
        if (url == null) {
            LogUtils.error("Can't find url with key " + key);
            return "";
        }
        return host + url;
    }

    //装配参数类
    public static class RequestParams {
        Context context;
        /**
         * Holds the caller's parameters. buildParams adds the common fields into this same map and
         * returns it.
         */
        Map<String, String> params;
        //设置httpParams的默认配置
        boolean withToken = true; //默认在请求参数中添加token参数
        boolean withVersion = true; //默认在请求参数中添加版本号参数
        boolean withDevice = true; //默认在请求参数中添加设备类型参数
        boolean withUser = true; //默认在请求参数中添加当前Air用户参数
        /**
         * These four fields are static, so a value set through the setters applies to every
         * RequestParams and SignedRequest built afterwards.
         */
        private static String deviceId; //设备唯一ID
        private static String zankChannel; //设备渠道
        private static String appVersion; //客户端版本号
        private static String language = "CN"; //语言

        public static void setDeviceId(String deviceId) {
            RequestParams.deviceId = deviceId;
        }

        public static void setZankChannel(String zankChannel) {
            RequestParams.zankChannel = zankChannel;
        }

        public static void setAppVersion(String appVersion) {
            RequestParams.appVersion = appVersion;
        }

        public static void setLanguage(String lang) {
            language = lang;
        }

        public RequestParams(Context context) {
            this.context = context;
            params = new HashMap<>();
        }

        //添加字符串类型参数
        public RequestParams addParam(String key, String value) {
            // Null or empty values are stored as "", so a key added here never maps to null.
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            params.put(key, value);
            return this;
        }

        //添加char类型参数
        public RequestParams addCharParam(String key, char value) {
            params.put(key, String.valueOf(value));
            return this;
        }

        //添加int类型参数
        public RequestParams addIntParam(String key, int value) {
            params.put(key, String.valueOf(value));
            return this;
        }

        //添加long类型参数
        public RequestParams addLongParam(String key, long value) {
            params.put(key, String.valueOf(value));
            return this;
        }

        //添加float类型参数
        public RequestParams addFloatParam(String key, float value) {
            params.put(key, String.valueOf(value));
            return this;
        }

        //添加double类型参数
        public RequestParams addDoubleParam(String key, double value) {
            params.put(key, String.valueOf(value));
            return this;
        }

        //添加多条参数
        public RequestParams addParams(Map<String, String> params) {
            // A null map is ignored. Its entries overwrite any earlier values that have the same
            // keys.
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        // 设置是否在请求参数中携带token
        public RequestParams setTokenEnabled(boolean withToken) {
            this.withToken = withToken;
            return this;
        }

        //设置是否在请求参数中携带应用版本
        public RequestParams setVersionEnabled(boolean withVersion) {
            this.withVersion = withVersion;
            return this;
        }

        public RequestParams setDeviceEnabled(boolean withDevice) {
            this.withDevice = withDevice;
            return this;
        }

        /**
         * Common fields are put after the caller's own. So token, air_id, device, device_id,
         * zank_channel, version and I18N replace any caller values under those keys, and only uid
         * keeps a value the caller already set. The returned map is the instance's own field, so
         * later add calls change it too.
         */
        public Map<String, String> buildParams() {
            if (withToken) {
                params.put("token", SettingUtils.getInstance().getToken());
            }
            if (withUser) {
                // air_id and uid both come from the current uid. A caller that added uid for
                // another user keeps that uid, while air_id still names the current user.
                params.put("air_id", SettingUtils.getInstance().getCurrentUid());
                if (!params.containsKey("uid")) {
                    params.put("uid", SettingUtils.getInstance().getCurrentUid());
                }
            }
            if (withDevice) {
                params.put("device", "Android");
            }
            // The static device fields are added only when non-empty, whatever the with flags say.
            // version needs both withVersion and a non-empty value.
            if (!TextUtils.isEmpty(deviceId)) {
                params.put("device_id", deviceId);
            }
            if (!TextUtils.isEmpty(zankChannel)) {
                params.put("zank_channel", zankChannel);
            }
            if (withVersion && !TextUtils.isEmpty(appVersion)) {
                params.put("version", appVersion);
            }
            // I18N is always sent. It is "CN" unless setLanguage has changed it.
            params.put("I18N", language);
            return params;
        }
    }

    //签名计算请求类
    public static class SignedRequest extends RequestParams {

        public SignedRequest(Context context) {
            // Without a fee, "0.0" is both signed and sent as total_fee.
            this(context, "0.0");
        }

        public SignedRequest(Context context, String totalFee) {
            super(context);
            //根据签名规则生成签名
            String rand = UUID.randomUUID().toString().replaceAll("-", "").substring(10, 26);
            long timestamp = System.currentTimeMillis();
            String ip = NetworkUtils.getIpAddress(true);
            StringBuilder signBuilder = new StringBuilder();
            // The signed text is, in this order: "Android", ip, rand, totalFee, timestamp, token
            // and current uid. Changing any value or the order changes sign.
            signBuilder.append("Android").append(ip)
                    .append(rand).append(totalFee).append(timestamp)
                    .append(SettingUtils.getInstance().getToken())
                    .append(SettingUtils.getInstance().getCurrentUid());
            // The concatenation is hashed, a fixed suffix is appended and the result is hashed
            // again. sign is then sent together with the same total_fee, ip, rand and timestamp
            // values it covers.
            String sign = HashUtils.hash(HashUtils.hash(signBuilder.toString()) + "SIGN_SALT_PLACEHOLDER");

            //添加公共请求参数
            addParam("total_fee", totalFee).addParam("ip", ip)
                    .addParam("rand", rand).addLongParam("timestamp", timestamp)
                    .addParam("sign", sign);
        }
    }

    //Json数据item解析器
    public static abstract class JsonItemParser<T> {
        /**
         * An implementation may throw JSONException or return null; parseList drops the item in
         * both cases.
         */
        public abstract T parseItem(JSONObject json) throws JSONException;
    }

    /**
     * Abstract class for paged list data parser
     *
     * @param <T> item type
     */
    public static abstract class PagedListParser<T> extends ResponseParser.JsonModelHandler {

        /**
         * json must contain a "list" array, or getJSONArray throws JSONException. page defaults to
         * 1, and hasMore is true only when more is above zero. For example,
         * {"list":[],"page":3,"more":0} gives an empty list, currentPage 3 and hasMore false.
         */
        @Override
        public Map<String, Object> buildModel(JSONObject json, String rawContent) throws JSONException {
            Map<String, Object> data = new HashMap<>();
            //Parse items
            List<T> items = parseList(json.getJSONArray("list"), new DelegatingItemParser(this));
            data.put("list", items);
            data.put("currentPage", json.optInt("page", 1));
            data.put("hasMore", json.optInt("more", 0) > 0);
            return data;
        }

        /**
         * Subclasses map one list entry to T. Throwing JSONException or returning null skips that
         * entry without failing the page.
         */
        protected abstract T parseItem(JSONObject json) throws JSONException;
    }

    //解析列表数据
    public static <T> List<T> parseList(JSONArray jsonArray, JsonItemParser<T> parser) {
        // jsonArray must not be null.
        int count = jsonArray.length();
        List<T> items = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Entries that are not JSON objects give null here and are skipped. For example,
            // [{...}, "x", 5] yields at most one item.
            JSONObject itemJson = jsonArray.optJSONObject(i);
            if (itemJson != null) {
                T item = null;
                try {
                    item = parser.parseItem(itemJson);
                } catch (JSONException ignored) {
                }
                // Items keep their array order, and the result may be shorter than count.
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

}
