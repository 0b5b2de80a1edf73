/*
 * Carries out the AccountService calls over HTTP. Each method names its endpoint through
 * ApiUtils.buildApiUrl and builds a parameter map with ApiUtils.RequestParams bound to the
 * inherited context. It then picks a response handler and hands URL, map, handler and the caller's
 * callback to HttpClient. Calls that return no data use ResponseParser.SuccessHandler, while calls
 * that return data override buildModel to turn the reply into a map of named models. Only
 * loginByWx posts; every other method goes through getWithClient.
 */
package com.ixvono.air.service.impl;

import android.content.Context;

import com.ixvono.air.bean.WeApp;
import com.ixvono.air.bean.account.Account;
import com.ixvono.air.bean.account.AuthInfo;
import com.ixvono.air.service.AccountService;
import com.ixvono.air.utils.ApiUtils;
import com.google.gson.reflect.TypeToken;
import com.jalvalor.lib.net.HttpClient;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseParser;
import com.jalvalor.lib.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountServiceImpl extends AbstractServiceImpl implements
        AccountService {
    /**
     * Hides the inherited TAG, so references through this class yield its own simple name.
     */
    public static final String TAG = AccountServiceImpl.class.getSimpleName();

    /**
     * The context is stored by the superclass and reused by every method both for RequestParams
     * and for the HttpClient call.
     */
    public AccountServiceImpl(Context context) {
        super(context);
    }

    /**
     * Sends openId, mobile and the verify code; the reply body is parsed whole as an Account and
     * stored under the key "account", the same shape login produces.
     */
    @Override
    public void bindMobile(String openId, String mobile, String code, RequestCallback callback) {
        String url = ApiUtils.buildApiUrl("api.v1.user.bindMobile");
        Map<String, String> params = new ApiUtils.RequestParams(context).addParam("openId", openId).addParam
                ("mobile", mobile).addParam("code", code).buildParams();
        ResponseParser.StringModelHandler handler = new ResponseParser.StringModelHandler() {
            @Override
            protected Map<String, Object> buildModel(String jsonStr) throws JSONException {
                // The anonymous TypeToken subclass captures the type for Gson; for the plain
                // Account class this gives the same Type as Account.class.
                Account account = GsonUtils.getGson().fromJson(jsonStr, new
                        TypeToken<Account>() {
                        }.getType());


                Map<String, Object> models = new HashMap<>();
                models.put("account", account);
                return models;
            }
        };

        // The handler only defines how a reply is turned into models; the request itself is sent
        // here.
        HttpClient.getWithClient(context, url, params,
                handler, callback);
    }

    @Override
    public void sendBindSms(String areaCode, String mobile, RequestCallback callback) {
        String url = ApiUtils.buildApiUrl("api.v1.user.sendBindSms");
        Map<String, String> params = new ApiUtils.RequestParams(context).addParam("areaCode", areaCode).addParam
                ("mobile", mobile).buildParams();
        // No buildModel override is supplied, so nothing from the reply is parsed into a model;
        // sendLoginSms below differs from this method only in its endpoint name.
        ResponseParser.SuccessHandler result = new ResponseParser.SuccessHandler();
        HttpClient.getWithClient(context, url, params,
                result, callback);

    }

    @Override
    public void sendLoginSms(String areaCode, String mobile, RequestCallback callback) {
        String url = ApiUtils.buildApiUrl("api.v1.user.sendLoginSms");
        Map<String, String> params = new ApiUtils.RequestParams(context).addParam("areaCode", areaCode).addParam
                ("mobile", mobile).buildParams();
        ResponseParser.SuccessHandler result = new ResponseParser.SuccessHandler();
        HttpClient.getWithClient(context, url, params,
                result, callback);

    }

    @Override
    public void bindWx(String openId, String token, String refreshToken, String uid, RequestCallback callback) {
        String url = ApiUtils.buildApiUrl("api.v1.user.bindWx");
        // The Java arguments token and refreshToken go out as access_token and refresh_token, the
        // same names loginByWx uses.
        Map<String, String> params = new ApiUtils.RequestParams(context).addParam("uid", uid).addParam
                ("access_token", token).addParam("openId", openId).addParam("refresh_token", refreshToken)
                .buildParams();

        ResponseParser.SuccessHandler handler = new ResponseParser.SuccessHandler();
        HttpClient.getWithClient(context, url, params,
                handler, callback);

    }

    @Override
    public void extendSession(float lng, float lat, RequestCallback callback) {
        String url = ApiUtils.buildApiUrl("api.v1.user.extendSession");
        // The coordinates go through addFloatParam because they are floats, not strings.
        Map<String, String> params = new ApiUtils.RequestParams(context).addFloatParam("lng", lng).addFloatParam("lat", lat).buildParams();
        ResponseParser.SuccessHandler result = new ResponseParser.SuccessHandler();
        HttpClient.getWithClient(context, url, params,
                result, callback);
    }

    @Override
    public void login(AuthInfo authInfo, RequestCallback callback) {
        String url = ApiUtils.buildApiUrl("api.v1.user.login");
        ApiUtils.RequestParams apiRequestParams = new ApiUtils
                .RequestParams(context);
        // Login is the only call in this class that turns the token off before building
        // parameters; every other method keeps the RequestParams default.
        apiRequestParams.setTokenEnabled(false);
        // AuthInfo's account is sent as "mobile" and its captcha as "code"; a null authInfo throws
        // NullPointerException here, before any request is made.
        apiRequestParams.addParam("mobile",
                authInfo.getAccount());
        apiRequestParams.addParam("code", authInfo
                .getCaptcha());
        Map<String, String> params = apiRequestParams.buildParams();
        // Same parsing as bindMobile, so callers of either method read the resulting Account under
        // the same key.
        ResponseParser.StringModelHandler accountHandler = new ResponseParser
                .StringModelHandler() {
            @Override
            protected Map<String, Object> buildModel(String jsonStr) throws JSONException {
                Account account = GsonUtils.getGson().fromJson(jsonStr, new
                        TypeToken<Account>() {
                        }.getType());
                Map<String, Object> models = new HashMap<>();
                models.put("account", account);
                return models;
            }
        };


        HttpClient.getWithClient(context, url, params,
                accountHandler, callback);

    }

    @Override
    public void loginOut(String uid, RequestCallback callback) {
        String url = ApiUtils.buildApiUrl("api.v1.user.loginout");
        // Only the uid is sent; the endpoint name is spelled loginout in lower case.
        Map<String, String> params = new ApiUtils.RequestParams(context).addParam("uid", uid).buildParams();
        ResponseParser.SuccessHandler result = new ResponseParser.SuccessHandler();
        HttpClient.getWithClient(context, url, params,
                result, callback);

    }

    @Override
    public void getWxAppIdAndSecret(String secret, RequestCallback callback) {
        String url = ApiUtils.buildApiUrl("api.v1.user.getWxAppIdAndSecret");
        // The model key is "data", not "account".
        Map<String, String> params = new ApiUtils.RequestParams(context).addParam("secret", secret).buildParams();
        // Same StringModelHandler pattern as login, but the body is read as a WeApp instead of an
        // Account.
        ResponseParser.StringModelHandler accountHandler = new ResponseParser
                .StringModelHandler() {
            @Override
            protected Map<String, Object> buildModel(String jsonStr) throws JSONException {
                WeApp weApp = GsonUtils.getGson().fromJson(jsonStr, new
                        TypeToken<WeApp>() {
                        }.getType());


                Map<String, Object> models = new HashMap<>();
                models.put("data", weApp);
                return models;
            }
        };
        HttpClient.getWithClient(context, url, params,
                accountHandler, callback);

    }

    @Override
    public void loginByWx(String openId, String token, String refreshToken, String nickname, String avatar, RequestCallback callback) {
        String url = ApiUtils.buildApiUrl("api.v1.user.loginByWx");
        Map<String, String> params = new ApiUtils.RequestParams(context).addParam("openId", openId).addParam("access_token", token).addParam("refresh_token", refreshToken).addParam("nickname", nickname).addParam("avatar", avatar).buildParams();
        // ModelHandler hands buildModel a parsed JSONObject rather than the raw string, so the two
        // fields can be pulled out separately.
        ResponseParser.ModelHandler result = new ResponseParser.ModelHandler() {
            @Override
            protected Map<String, Object> buildModel(JSONObject jsonObject) throws JSONException {
                Map<String, Object> models = new HashMap<>();
                // org.json's get throws JSONException when "data" or "isRegedit" is absent, so
                // buildModel fails instead of storing null; the "data" value is turned back into
                // text and then parsed as an Account.
                models.put("data", GsonUtils.getGson().fromJson(jsonObject.get
                        ("data").toString(), Account.class));
                // isRegedit is stored as its string form, so a JSON true arrives as the String
                // "true" and a 1 as "1"; readers must compare strings rather than cast to Boolean.
                models.put("isRegedit", jsonObject.get("isRegedit")
                        .toString());
                return models;

            }
        };

        // The one post in this class; its parameters, including nickname and avatar, come from the
        // same RequestParams map as the other calls.
        HttpClient.post(context, url, params,
                result, callback);

    }
}
