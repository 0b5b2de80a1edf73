package com.ixvono.air.service;

import com.ixvono.air.bean.account.AuthInfo;
import com.jalvalor.lib.net.RequestCallback;

/**
 * Account calls against the server. Every method is void and reports its outcome only through the
 * RequestCallback. The argument of getWxAppIdAndSecret goes out as the "secret" parameter. Login
 * sends only the mobile and code taken from AuthInfo, and bindWx also takes the uid it binds to.
 */
public interface AccountService extends SnowballService {
    /**
     * mobile login
     *
     * @param authInfo
     * @param callback
     */
    void login(AuthInfo authInfo, RequestCallback callback);

    /**
     * login out
     *
     * @param uid      user id
     * @param callback
     */
    void loginOut(String uid, RequestCallback callback);

    /**
     * send captcha for login
     *
     * @param areaCode area code
     * @param mobile   mobile number
     * @param callback
     */
    void sendLoginSms(String areaCode, String mobile, RequestCallback callback);

    /**
     * send captcha for bind mobile
     *
     * @param areaCode
     * @param mobile
     * @param callback
     */
    void sendBindSms(String areaCode, String mobile, RequestCallback callback);

    /**
     * bind wechat account
     *
     * @param openId       openId
     * @param token        access token
     * @param refreshToken
     * @param callback
     */
    void bindWx(String openId, String token, String refreshToken, String uid, RequestCallback callback);

    /**
     * get wei xin app info
     *
     * @param secret
     * @param callback
     */
    void getWxAppIdAndSecret(String secret, RequestCallback callback);

    /**
     * bind mobile
     *
     * @param openId   openId
     * @param mobile   mobile number
     * @param code     verify code
     * @param callback
     */
    void bindMobile(String openId, String mobile, String code, RequestCallback callback);

    /**
     * login by wei xin
     *
     * @param openId       openId
     * @param token        access token
     * @param refreshToken refresh token
     * @param nickname     wei xin nick name
     * @param avatar       wei xin avatar url
     * @param callback
     */

    void loginByWx(String openId, String token, String refreshToken, String nickname, String avatar,
                   RequestCallback callback);

    /**
     * extend session
     *
     * @param lng
     * @param lat
     * @param callback
     */
    void extendSession(float lng, float lat, RequestCallback callback);
}
