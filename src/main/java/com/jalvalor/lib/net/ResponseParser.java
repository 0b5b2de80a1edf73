/*
 * Checks the server's reply envelope and turns successful replies into ResponseResult objects.
 * checkResult reads auth_status, or status when auth_status is absent, and throws unless the value
 * is 1. Each ResultBuilder subclass calls it first and then pulls out a different part of the
 * object: data as an object, array or string, the whole reply, or every field. Abstract subclasses
 * pass that part to a buildData or buildModel hook that returns the params map. The Bean handlers
 * use Gson to bind the data string to a type.
 */
package com.jalvalor.lib.net;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.jalvalor.lib.net.HttpClient.ResultBuilder;
import com.jalvalor.lib.net.error.AsyncHttpError;
import com.jalvalor.lib.net.error.AuthFailureError;
import com.jalvalor.lib.net.error.ParseError;
import com.jalvalor.lib.net.error.ResponseError;
import com.jalvalor.lib.util.GsonUtils;
import com.jalvalor.lib.util.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验并解析http返回的结果
 * 
 */
public class ResponseParser {

    /**
     * 校验http返回的结果
     * 
     * @throws AsyncHttpError
     */
    public static void checkResult(JSONObject object) throws AsyncHttpError {
        // When auth_status is present, status is not checked at all. A reply with neither key
        // passes unchecked.
        if (object.has("auth_status")) {
            // A missing or non-numeric value reads as -100 and fails the check, like any other
            // value except 1.
            int auth_status = object.optInt("auth_status", -100);
            if (auth_status != 1) {
                // A non-empty data field becomes the exception message by itself. Otherwise error
                // is preferred over message, and the auth_status value is attached as a code.
                String data = object.optString("data", "");
                String error = object.optString("error", "");
                String message = object.optString("message", "");
                LogUtils.error(auth_status + error + message + "checkResultcheckResultcheckResult===========" + object.toString());
                if (TextUtils.equals("", data))
                    throw new AuthFailureError(!TextUtils.equals("", error) ? error : message, "" + auth_status);
                else
                    throw new AuthFailureError(data);
            }
        } else if (object.has("status")) {
            // Same rule as for auth_status: only 1 passes.
            int status = object.optInt("status", -100);
            if (status != 1) {
                String data = object.optString("data", "");
                String error = object.optString("error", "");
                String message;
                // The message comes from the first key present of message, msg and err_code_des. A
                // key that is present but empty still wins, and the empty message then falls back
                // to error.
                if (object.has("message"))
                    message = object.optString("message", "");
                else if (object.has("msg"))
                    message = object.optString("msg", "");
                else if(object.has("err_code_des")) {
                	message = object.optString("err_code_des");
                } else {
                    message = "";
                }
                LogUtils.error(object.toString());
                // Example: {"status":0,"msg":"busy"} has empty data, so ResponseError("busy", "0")
                // is thrown.
                if (TextUtils.equals("", data))
                    throw new ResponseError(TextUtils.isEmpty(message) ? error : message, "" + status);
                else
                    throw new ResponseError(data);
            }
        }
    }

    /**
     * 解析返回的Object格式
     */
    public static abstract class ObjectDataHandler extends ResultBuilder {

        /**
         * 设置并解析data的内容
         * 
         * @param msg
         * @param status
         * @param data
         * @return
         * @throws JSONException
         */
        protected abstract Map<String, Object> buildData(String msg, int status, Object data) throws JSONException;

        @Override
        public ResponseResult buildResult(JSONObject object) throws AsyncHttpError {
            // A failed status throws before any parsing, so buildData only sees replies that
            // passed checkResult.
            checkResult(object);
            ResponseResult result = new ResponseResult("");
            try {
                // getInt throws when status is absent, for example on a reply checked only by
                // auth_status. The catch below then returns a result with no params instead of
                // failing.
                int status = object.getInt("status");
                JSONObject data = object.has("data") ? object.getJSONObject("data") : null;
                String msg = object.has("msg") ? object.getString("msg") : "";
                result.putAllParams(buildData(msg, status, data));
                return result;
            } catch (JSONException e) {
            }
            // Any JSONException, from the reply or from buildData, ends here with an empty result
            // rather than a ParseError.
            return result;
        }

    }

    /**
     * 解析返回的Array格式
     */
    public static abstract class ArrayDataHandler extends ResultBuilder {

        /**
         * 设置并解析data的内容
         * 
         * @param msg
         * @param status
         * @param data
         * @return
         * @throws JSONException
         */
        protected abstract Map<String, Object> buildData(String msg, int status, Object data) throws JSONException;

        @Override
        public ResponseResult buildResult(JSONObject object) throws AsyncHttpError {
            checkResult(object);
            ResponseResult result = new ResponseResult("");
            try {
                int status = object.getInt("status");
                // Data must be a JSON array. An object under data throws and yields an empty
                // result.
                JSONArray data = object.has("data") ? object.getJSONArray("data") : null;
                String msg = object.has("msg") ? object.getString("msg") : "";
                result.putAllParams(buildData(msg, status, data));
                return result;
            } catch (JSONException e) {
            }
            // Same swallowing as in ObjectDataHandler.
            return result;
        }

    }

    /**
     * 解析返回的String格式
     */
    public static abstract class StringDataHandler extends ResultBuilder {

        /**
         * 设置并解析data的内容
         * 
         * @param data
         * @param msg
         * @param status
         * @return
         * @throws JSONException
         */
        protected abstract Map<String, Object> buildData(String data, String msg, int status) throws JSONException;

        @Override
        public ResponseResult buildResult(JSONObject object) throws AsyncHttpError {
            checkResult(object);
            ResponseResult result = new ResponseResult("");
            try {
                int status = object.getInt("status");
                // Missing data becomes "" rather than an error.
                String data = object.has("data") ? object.getString("data") : "";
                String msg = object.has("msg") ? object.getString("msg") : "";
                result.putAllParams(buildData(data, msg, status));
                return result;
            } catch (JSONException e) {
            }
            return result;
        }

    }

    /**
     * 将整个返回的JsonObject交给buildModel解析
     */
    public static abstract class ModelHandler extends ResultBuilder {

        /**
         * 设置并处理模型数据
         * 
         * @param data
         * @return
         * @throws JSONException
         */
        protected abstract Map<String, Object> buildModel(JSONObject data) throws JSONException;

        @Override
        public ResponseResult buildResult(JSONObject object) throws AsyncHttpError {
            checkResult(object);
            ResponseResult result = new ResponseResult("");
            try {
                // The whole reply, envelope included, is handed over. Unlike the data handlers
                // above, a parse failure here reaches the listener as ParseError.
                result.putAllParams(buildModel(object));
            } catch (JSONException e) {
                // Both org.json and Gson syntax errors map to ParseError, so buildModel may use
                // either.
                throw new ParseError(e);
            } catch (JsonSyntaxException e) {
                throw new ParseError(e);
            }
            return result;
        }

    }

    /**
     * 只取返回结果的data（没有时取error）和status的内容
     */
    public static abstract class ErrorDataHandler extends ResultBuilder {

        /**
         * 设置并解析data的内容
         * 
         * @param data
         * @param status
         * @return
         * @throws JSONException
         */
        protected abstract Map<String, Object> buildData(String data, int status) throws JSONException;

        @Override
        public ResponseResult buildResult(JSONObject object) throws AsyncHttpError {
            checkResult(object);
            ResponseResult result = new ResponseResult("");
            try {

                int status = object.getInt("status");
                String data = "";
                // Missing data falls back to error, and missing both gives "".
                if (object.has("data")) {
                    data = object.getString("data");
                } else if (object.has("error")) {
                    data = object.getString("error");
                }
                result.putAllParams(buildData(data, status));
                return result;
            } catch (JSONException e) {
                throw new ParseError(e);
            } catch (JsonSyntaxException e) {
                throw new ParseError(e);
            }
        }

    }

    public static class StatusDataHandler extends ResultBuilder {

        @Override
        public ResponseResult buildResult(JSONObject object) throws AsyncHttpError {
            checkResult(object);
            ResponseResult result = new ResponseResult("");
            // optString gives "" for missing keys, so both params are always present as strings.
            String data = object.optString("data");
            String status = object.optString("status");
            result.putParam("status", status);
            result.putParam("data", data);
            return result;
        }

    }

    /**
     * 只处理String类型的data的内容
     */
    public static abstract class StringModelHandler extends ResultBuilder {

        /**
         * 设置并解析data的内容
         * 
         * @param data
         * @return
         * @throws JSONException
         */
        protected abstract Map<String, Object> buildModel(String data) throws JSONException;

        /**
         * Overridable hook that picks which field is bound. A missing data key throws and becomes
         * ParseError.
         */
        public String getRealData(JSONObject object) throws JSONException {
            return object.getString("data");
        }

        @Override
        public ResponseResult buildResult(JSONObject object) throws AsyncHttpError {
            checkResult(object);
            ResponseResult result = new ResponseResult("");
            try {
                // The message and tag slots carry status and msg, so listeners read them there,
                // not from the params.
                result.setMessage(object.optString("status"));
                result.setTag(object.optString("msg"));
                result.putAllParams(buildModel(getRealData(object)));
            } catch (JSONException e) {
                throw new ParseError(e);
            }

            return result;
        }

    }

    /**
     * 数据column名称和数据column名称一致时,直接转换成bean
     */
    public static class BeanHandler<T> extends StringModelHandler {

        @Override
        protected Map<String, Object> buildModel(String data) throws JSONException {
            // The bound object goes into the params under the key "bean".
            T bean = GsonUtils.getGson().fromJson(data, new BeanTypeToken(this).getType());
            Map<String, Object> result = new HashMap<String, Object>();
            result.put("bean", bean);
            return result;
        }

    }

    /**
     * see{@link BeanHandler}
     * 
     */
    public static class BeanListHandler<T> extends StringModelHandler {

        @Override
        protected Map<String, Object> buildModel(String data) throws JSONException {
            // The list is stored under the same "bean" key as in BeanHandler.
            List<T> bean = GsonUtils.getGson().fromJson(data, new BeanListTypeToken(this).getType());
            Map<String, Object> result = new HashMap<String, Object>();
            result.put("bean", bean);
            return result;
        }

    }

    /**
     * 只处理Map类型的data的内容
     */
    public static abstract class JsonModelHandler extends ResultBuilder {

        /**
         * 设置并解析data的内容
         * 
         * @param data
         * @param status
         * @return
         * @throws JSONException
         */
        protected abstract Map<String, Object> buildModel(JSONObject data, String status) throws JSONException;

        @Override
        public ResponseResult buildResult(JSONObject object) throws AsyncHttpError {
            checkResult(object);
            ResponseResult result = new ResponseResult("");
            try {
                // Data must be a JSON object, otherwise ParseError is thrown.
                JSONObject data = object.getJSONObject("data");
                String status = object.optString("status");
                // Status is put first, then the model's params are added.
                result.putParam("status", status);
                result.putAllParams(buildModel(data, status));
            } catch (JSONException e) {
                throw new ParseError(e);
            } catch (JsonSyntaxException e) {
                throw new ParseError(e);
            }

            return result;
        }

    }

    /**
     * 将返回结果的所有字段以字符串形式放入结果
     */
    public static class MapHandler extends ResultBuilder {

        @Override
        public ResponseResult buildResult(JSONObject object) throws AsyncHttpError {
            checkResult(object);
            ResponseResult result = new ResponseResult("");
            Map<String, Object> data = new HashMap<String, Object>();
            // Each top-level key is copied with optString, so nested values arrive as JSON text.
            // Example: {"status":1,"data":{"a":2}} gives status "1" and data "{\"a\":2}".
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                data.put(key, object.optString(key));
            }
            result.putAllParams(data);
            return result;
        }

    }

    public static class SuccessHandler extends ResultBuilder {

        @Override
        public ResponseResult buildResult(JSONObject object) throws AsyncHttpError {
            checkResult(object);
            ResponseResult result = new ResponseResult("");
            // Passing checkResult is the whole success condition; no data is read, and only msg is
            // kept, as the tag.
            result.setSuccess(true);
            result.setTag(object.optString("msg"));
            return result;
        }

    }

}
