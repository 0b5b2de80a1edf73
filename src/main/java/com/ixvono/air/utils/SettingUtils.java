/*
 * Stores app settings and the signed-in user's profile in two SharedPreferences files. One is a
 * shared file named "cookie", opened in init. The other is a per-user file named "cookie_"
 * followed by the current uid, which getPrefs resolves on each access. init must receive the
 * Application before any accessor is used, and setCurrentUid decides which per-user file later
 * reads and writes reach. saveAccount and saveUser set the uid first and then batch profile fields
 * through saveBean; toBaseUser reads them back. The red packet list is stored in the shared file
 * as Gson JSON.
 */
package com.ixvono.air.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixvono.air.bean.Amount;
import com.ixvono.air.bean.BaseBean;
import com.ixvono.air.bean.account.Account;
import com.ixvono.air.bean.user.BaseUser;
import com.jalvalor.lib.util.GsonUtils;
import com.jalvalor.lib.util.LogUtils;

import java.util.Collections;
import java.util.List;

/**
 * 应用配置工具类
 * 1、按用户分别保存Token
 * 2、保存部分用户信息
 */
public class SettingUtils {
    public final static String TAG = "SettingUtils";
    /**
     * 当前用户
     */
    public final static String KEY_CURRENT_UID = "current_uid";
    /**
     * cookie前缀标志
     */
    public final static String KEY_COOKIE_PREFIX = "cookie_";
    /**
     * cookie key
     */
    public static final String KEY_COOKIE = "cookie";
    /**
     * token key
     */
    public final static String KEY_TOKEN = "token";
    /**
     * 用户头像key
     */
    public final static String KEY_USER_AVATAR = "user_avatar";
    /**
     * 新增粉丝数
     */
    public static final String KEY_NEW_FANS_NUM = "new_fans_num";
    /**
     * 新增足迹数
     */
    public static final String KEY_NEW_VISIT_NUM = "new_visit_num";
    /**
     * 新增关注数
     */
    public static final String KEY_NEW_FOLLOW_NUM = "new_follow_num";
    /**
     * 用户手机号
     */
    public final static String KEY_USER_MOBILE = "user_mobile";
    /**
     * 用户绑定手机号
     */
    public final static String KEY_MOBILE = "mobile";
    /**
     * 用户Id
     */
    public final static String KEY_USER_ID = "user_id";
    /**
     * 用户昵称
     */
    public final static String KEY_NICKNAME = "nickname";
    /**
     * 省份
     */
    public final static String KEY_USER_PROVINCE = "user_province";
    /**
     * 城市
     */
    public final static String KEY_USER_CITY = "user_city";
    /**
     * 区域
     */
    public final static String KEY_USER_AREA = "user_area";
    /**
     * 性别
     */
    public final static String KEY_USER_SEX = "user_sex";
    /**
     * 工作
     */
    public final static String KEY_USER_JOB = "user_job";
    /**
     * 签名
     */
    public final static String KEY_USER_SIGN = "user_sgin";
    public final static String KEY_NEW_USER_LEVEL = "new_user_level";
    /**
     * 是否认证
     */
    public final static String KEY_USER_VERIFIED = "user_verified";
    public final static String KEY_USER_VERIFIED_VBACK = "user_verified_vback";
    /**
     * 是否修改过用户信息
     */
    public final static String KEY_USER_EDIT_INFO = "user_is_edit_user_info";
    /**
     * 帐户余额
     */
    public final static String KEY_USER_BALANCE = "user_balance";
    /**
     * 红包列表
     */
    public static final String KEY_RED_PACKET_LIST = "red_packet_list";

    /**
     * Returned by getLatitude and getLongitude when no coordinate has been stored.
     */
    public static float DEFAULT_LATITUDE = -1;
    public static float DEFAULT_LONGITUDE = -1;

    /**
     * Created lazily by getInstance and never replaced.
     */
    private static SettingUtils instance;
    protected Context appContext;
    /**
     * Per-user preferences, re-resolved by getPrefs from the current uid.
     */
    protected SharedPreferences tokenPrefs;
    /**
     * Shared across all users and survives uid switches; holds the current uid itself.
     */
    protected SharedPreferences cookiePrefs;

    // Personal weixin info
    public final static String KEY_ACCESS_TOKEN = "access_token";
    public final static String KEY_REFRESH_TOKEN = "refresh_token";
    public final static String KEY_OPENID = "openid";
    public final static String KEY_MOPENID = "mopenid";
    public final static String KEY_WE_NAME = "we_name";
    public final static String KEY_WE_AVATAR = "we_avatar";
    public final static String KEY_SECRET = "secret";
    public final static String KEY_APP_ID = "app_id";

    /**
     * The access token, refresh token and openid go to the per-user file. mopenid, name, avatar,
     * secret and app id go to the shared file, so only the latter stay readable after the uid
     * changes.
     */
    public String getAccessToken() {
        return getPrefs().getString(KEY_ACCESS_TOKEN, "");
    }

    public void setAccessToken(String token) {
        getPrefs().edit().putString(KEY_ACCESS_TOKEN, token).apply();
    }

    public String getRefreshToken() {
        return getPrefs().getString(KEY_REFRESH_TOKEN, "");
    }

    public void setRefreshToken(String token) {
        getPrefs().edit().putString(KEY_REFRESH_TOKEN, token).apply();
    }

    public String getOpenid() {
        return getPrefs().getString(KEY_OPENID, "");
    }

    public void setOpenid(String openid) {
        getPrefs().edit().putString(KEY_OPENID, openid).apply();
    }

    public String getMopenid() {
        return cookiePrefs.getString(KEY_MOPENID, "");
    }

    public void setMopenid(String mopenid) {
        cookiePrefs.edit().putString(KEY_MOPENID, mopenid).apply();
    }

    public String getWeName() {
        return cookiePrefs.getString(KEY_WE_NAME, "");
    }

    public void setWeName(String weName) {
        cookiePrefs.edit().putString(KEY_WE_NAME, weName).apply();
    }

    public String getWeAvatar() {
        return cookiePrefs.getString(KEY_WE_AVATAR, "");
    }

    public void setWeAvatar(String weAvatar) {
        cookiePrefs.edit().putString(KEY_WE_AVATAR, weAvatar).apply();
    }

    public String getSecret() {
        return cookiePrefs.getString(KEY_SECRET, "");
    }

    public void setSecret(String secret) {
        cookiePrefs.edit().putString(KEY_SECRET, secret).apply();
    }

    public String getAppId() {
        return cookiePrefs.getString(KEY_APP_ID, "");
    }

    public void setAppId(String appId) {
        cookiePrefs.edit().putString(KEY_APP_ID, appId).apply();
    }

    /**
     * The synchronized modifier ensures that concurrent first calls create only one instance.
     */
    public static synchronized SettingUtils getInstance() {
        if (instance == null) {
            instance = new SettingUtils();
        }
        return instance;
    }

    /**
     * Must run before any accessor. getPrefs opens files through appContext, and the shared-file
     * accessors use cookiePrefs directly.
     */
    public void init(Application app) {
        this.appContext = app;
        cookiePrefs = appContext.getSharedPreferences(KEY_COOKIE, Context.MODE_PRIVATE);
    }

    public final static String KEY_BEAUTIFY = "beautify";

    //Live  beautify
    public void setBeautify(boolean beautify) {
        getPrefs().edit().putBoolean(KEY_BEAUTIFY, beautify).apply();
    }

    public boolean isBeautify() {
        // false when the current user has never set it.
        return getPrefs().getBoolean(KEY_BEAUTIFY, false);
    }

    public void setUserArea(String userArea) {
        getPrefs().edit().putString(KEY_USER_AREA, userArea).apply();
    }

    /**
     * @return 新版商家状态
     */
    public String getNewUserLevel() {
        return getPrefs().getString(KEY_NEW_USER_LEVEL, "");
    }

    public void setNewUserLevel(String level) {
        getPrefs().edit().putString(KEY_NEW_USER_LEVEL, level).apply();
    }

    public String getUserArea() {
        return getPrefs().getString(KEY_USER_AREA, "");
    }

    public void setUserSign(String sign) {
        getPrefs().edit().putString(KEY_USER_SIGN, sign).apply();
    }

    public String getUserSign() {
        return getPrefs().getString(KEY_USER_SIGN, "");
    }

    public void setUserSex(String sex) {
        getPrefs().edit().putString(KEY_USER_SEX, sex).apply();
    }

    public String getUserSex() {
        return getPrefs().getString(KEY_USER_SEX, "");
    }

    public void setUserJob(String userJob) {
        getPrefs().edit().putString(KEY_USER_JOB, userJob).apply();
    }

    public String getUserJob() {
        return getPrefs().getString(KEY_USER_JOB, "");
    }

    public void setUserVerified(int verify) {
        getPrefs().edit().putInt(KEY_USER_VERIFIED, verify).apply();
    }

    public int getUserVerified() {
        // 0 when the current user has never stored a value.
        return getPrefs().getInt(KEY_USER_VERIFIED, 0);
    }

    public void setUserProvince(String userProvince) {
        getPrefs().edit().putString(KEY_USER_PROVINCE, userProvince).apply();
    }

    public String getUserProvince() {
        return getPrefs().getString(KEY_USER_PROVINCE, "");
    }

    public void setNickname(String nickname) {
        getPrefs().edit().putString(KEY_NICKNAME, nickname).apply();
    }

    public String getNickname() {
        return getPrefs().getString(KEY_NICKNAME, "");
    }

    public void setUserCity(String userCity) {
        getPrefs().edit().putString(KEY_USER_CITY, userCity).apply();
    }

    public String getUserCity() {
        return getPrefs().getString(KEY_USER_CITY, "");
    }

    public void setUserAvatar(String userAvatar) {
        getPrefs().edit().putString(KEY_USER_AVATAR, userAvatar).apply();
    }

    public String getUserAvatar() {
        return getPrefs().getString(KEY_USER_AVATAR, "");
    }

    public void setUserMobile(String mobile) {
        getPrefs().edit().putString(KEY_USER_MOBILE, mobile).apply();
    }

    public String getUserMobile() {
        return getPrefs().getString(KEY_USER_MOBILE, "");
    }

    public void setMobile(String mobile) {
        cookiePrefs.edit().putString(KEY_MOBILE, mobile).apply();
    }

    public String getMobile() {
        return cookiePrefs.getString(KEY_MOBILE, "");
    }

    /**
     * 新增粉丝数
     */
    public void setNewFansNum(int fans) {
        getPrefs().edit().putInt(KEY_NEW_FANS_NUM, fans).apply();
    }

    /**
     * 新增粉丝数
     */
    public int getNewFansNum() {
        return getPrefs().getInt(KEY_NEW_FANS_NUM, 0);
    }

    /**
     * 新增足迹数
     */
    public void setNewVisitNum(int visit) {
        getPrefs().edit().putInt(KEY_NEW_VISIT_NUM, visit).apply();
    }

    /**
     * 新增足迹数
     */
    public int getNewVisitNum() {
        return getPrefs().getInt(KEY_NEW_VISIT_NUM, 0);
    }

    /**
     * 新增关注数
     */
    public void setNewFollowNum(int follow) {
        getPrefs().edit().putInt(KEY_NEW_FOLLOW_NUM, follow).apply();
    }

    /**
     * 新增关注数
     */
    public int getNewFollowNum() {
        return getPrefs().getInt(KEY_NEW_FOLLOW_NUM, 0);
    }

    public void setUserBalance(String balance) {
        getPrefs().edit().putString(KEY_USER_BALANCE, balance).apply();
    }

    public String getUserBalance() {
        // Balance is kept as a string, and "0" is returned when none is stored.
        return getPrefs().getString(KEY_USER_BALANCE, "0");
    }

    public void setUserVerifiedVback(String verifiedVback) {
        getPrefs().edit().putString(KEY_USER_VERIFIED_VBACK, verifiedVback).apply();
    }

    public String getUserVerifiedVback() {
        return getPrefs().getString(KEY_USER_VERIFIED_VBACK, "0");
    }

    /**
     * Builds a user from the current user's stored fields. Fans and follow counts come from the
     * new_fans_num and new_follow_num keys, and the level comes from new_user_level.
     */
    public BaseUser toBaseUser() {
        BaseUser user = new BaseUser();
        user.setUid(getCurrentUid());
        user.setArea(getUserArea());
        user.setSign(getUserSign());
        user.setvBack(getUserVerifiedVback());
        user.setJob(getUserJob());
        user.setSex(getUserSex());
        user.setAvatar(getUserAvatar());
        user.setCity(getUserCity());
        user.setNickname(getNickname());
        user.setIsVerified(getUserVerified());
        user.setMobile(getUserMobile());
        user.setFansNumber(getNewFansNum());
        user.setFollowNumber(getNewFollowNum());
        user.setProvince(getUserProvince());
        user.setLevel(getNewUserLevel());
        return user;
    }

    /**
     * 保存用户登录信息
     */
    public void saveAccount(Account account) {
        // The uid must be set before getPrefs().edit(). apply updates the in-memory value at once,
        // so getPrefs then resolves the new user's file and the token lands there.
        setCurrentUid(String.valueOf(account.getUid()));
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(KEY_TOKEN, account.getToken());
        editor.putBoolean(KEY_USER_EDIT_INFO, account.isEditUserInfo());
        // saveBean applies the editor, so the token and edit flag are written in the same batch as
        // the profile fields.
        saveBean(account, editor);
    }

    /**
     * 保存个人中心用户信息
     */
    public void saveUser(BaseUser user) {
        setCurrentUid(String.valueOf(user.getUid()));
        SharedPreferences.Editor editor = getPrefs().edit();
        // Unlike saveAccount, this writes no token, so the user's stored token is kept.
        editor.putString(KEY_USER_VERIFIED_VBACK, user.getvBack());
        saveBean(user, editor);
    }

    // 保存用户信息
    public void saveBean(BaseBean bean, SharedPreferences.Editor editor) {
        editor.putInt(KEY_NEW_FANS_NUM, bean.getFansNumber());
        editor.putInt(KEY_NEW_FOLLOW_NUM, bean.getFollowNumber());
        editor.putString(KEY_USER_ID, bean.getUid());
        editor.putString(KEY_NICKNAME, bean.getNickname());
        editor.putString(KEY_USER_PROVINCE, bean.getProvince());
        editor.putString(KEY_USER_CITY, bean.getCity());
        editor.putString(KEY_USER_AVATAR, bean.getAvatar());
        editor.putString(KEY_USER_MOBILE, bean.getMobile());
        editor.putString(KEY_USER_AREA, bean.getArea());
        editor.putString(KEY_USER_JOB, bean.getJob());
        editor.putString(KEY_USER_AREA, bean.getArea());
        editor.putString(KEY_USER_SIGN, bean.getSign());
        editor.putString(KEY_USER_SEX, bean.getSex());
        editor.putString(KEY_NEW_USER_LEVEL, bean.getLevel());
        editor.putInt(KEY_USER_VERIFIED, bean.getIsVerified());
        editor.putBoolean(KEY_IS_BIND_WX, bean.getIsBindWx());
        editor.putString(KEY_OPENID, bean.getOpenId());
        editor.apply();
    }

    public final static String KEY_IS_BIND_WX = "isBindWx";

    /**
     * Whenever the current uid is non-empty, the file is reopened on every call, so a uid switch
     * takes effect on the next access. For example, uid "42" selects the file "cookie_42".
     */
    private SharedPreferences getPrefs() {
        // Locks on the same constant as setCurrentUid, so a uid write and file resolution do not
        // interleave.
        synchronized (KEY_CURRENT_UID) {
            if (tokenPrefs == null || !TextUtils.isEmpty(getCurrentUid())) {
                String tokenKey = KEY_COOKIE_PREFIX + getCurrentUid();
                tokenPrefs = appContext.getSharedPreferences(tokenKey, Context.MODE_PRIVATE);
            }
        }
        return tokenPrefs;
    }

    public String getCurrentUid() {
        // "0" before init or when no uid has been saved; that value selects the file "cookie_0".
        return cookiePrefs != null ? cookiePrefs.getString(KEY_CURRENT_UID, "0") : "0";
    }

    public void setCurrentUid(String uid) {
        synchronized (KEY_CURRENT_UID) {
            cookiePrefs.edit().putString(KEY_CURRENT_UID, uid).apply();
        }
    }

    public String getToken() {
        return getPrefs().getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        getPrefs().edit().putString(KEY_TOKEN, token).apply();
    }

    public void setBindWx(boolean bindWx) {
        getPrefs().edit().putBoolean(KEY_IS_BIND_WX, bindWx).apply();
    }

    public boolean isBindWx() {
        return getPrefs().getBoolean(KEY_IS_BIND_WX, false);
    }

    public void setEditUserInfo(boolean isEditUserInfo) {
        // commit writes synchronously, while the other setters use the asynchronous apply.
        getPrefs().edit().putBoolean(KEY_USER_EDIT_INFO, isEditUserInfo).commit();
    }

    public boolean isEditUserInfo() {
        return getPrefs().getBoolean(KEY_USER_EDIT_INFO, false);
    }

    public final static String KEY_APP_VERSION_CODE = "app_version_code";

    public int getAppVersionCode() {
        // -1 means no version is known.
        int versionCode = cookiePrefs.getInt(KEY_APP_VERSION_CODE, -1);
        if (versionCode == -1) {
            // Falls back to the key app_version in the prefs file "system". A value found there is
            // copied into the shared file, so later calls read it directly.
            versionCode = appContext.getSharedPreferences("system",
                    Context.MODE_PRIVATE).getInt("app_version", -1);
            if (versionCode != -1) {
                setAppVersionCode(versionCode);
            }
        }
        return versionCode;
    }

    /**
     * 保存版本号
     */
    public void setAppVersionCode(int versionCode) {
        cookiePrefs.edit().putInt(KEY_APP_VERSION_CODE, versionCode).apply();
    }

    public float getLongitude() {
        return cookiePrefs.getFloat("longitude", DEFAULT_LONGITUDE);
    }

    public void setLongitude(float longitude) {
        cookiePrefs.edit().putFloat("longitude", longitude).apply();
    }

    public float getLatitude() {
        return cookiePrefs.getFloat("latitude", DEFAULT_LATITUDE);
    }

    public void setLatitude(float latitude) {
        cookiePrefs.edit().putFloat("latitude", latitude).apply();
    }

    @SuppressLint("CommitPrefEdits")
    public void saveLocation(float lat, float lng) {
        // A zero value for either coordinate is rejected. For example, saveLocation(31.2f, 0f)
        // logs and keeps the previously stored pair.
        if (lat == 0 || lng == 0) {
            LogUtils.debugTagged(TAG, "invalidate lat lng");
            return;
        }
        // One editor writes both values, so latitude and longitude are applied together.
        SharedPreferences.Editor editor = cookiePrefs.edit();
        editor.putFloat("latitude", lat);
        editor.putFloat("longitude", lng);
        editor.apply();
    }

    public void saveRedPacketList(List<Amount> list) {
        // Serialized as a JSON array of Amount objects into the shared file, not the per-user
        // file.
        String json = GsonUtils.getGson().toJson(list);
        cookiePrefs.edit().putString(KEY_RED_PACKET_LIST, json).apply();
    }

    public List<Amount> getRedPacketList() {
        String json = cookiePrefs.getString(KEY_RED_PACKET_LIST, "");
        // Returns an immutable empty list when nothing is stored, so callers must copy it before
        // adding.
        if (TextUtils.isEmpty(json)) return Collections.emptyList();
        // The token supplies ArrayList<Amount> as the target type, so Gson builds Amount elements
        // rather than generic maps.
        return GsonUtils.getGson().fromJson(json, new AmountListTypeToken(this).getType());
    }
}
