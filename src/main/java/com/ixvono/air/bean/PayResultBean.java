/*
 * Maps a payment-request JSON response onto plain fields through Gson key annotations. Unlike the
 * other beans here it is not Parcelable and has no Parcel logic, so its values are reached through
 * its getters and setters.
 */
package com.ixvono.air.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Every key except "status" maps to a String, so if Gson reads a JSON number for one of those
 * keys, callers get it as text; status is an int and stays 0 when its key is missing.
 */
public class PayResultBean {
    @SerializedName("appid")
    String mAppid;
    @SerializedName("mch_id")
    String mMchId;
    @SerializedName("nonce_str")
    String mNonceStr;
    @SerializedName("pay_info")
    String mPayInfo;
    @SerializedName("prepay_id")
    String mPrepayId;
    @SerializedName("result_code")
    String mResultCode;
    @SerializedName("return_code")
    String mReturnCode;
    @SerializedName("return_msg")
    String mReturnMsg;
    @SerializedName("sign")
    String mSign;
    /**
     * This integer flag has no named values or helper in the class, so callers must compare the
     * raw number themselves.
     */
    @SerializedName("status")
    int    mStatus;
    /**
     * Stored as a String and never parsed, so whatever format the server sends passes through
     * unchanged.
     */
    @SerializedName("timestamp")
    String mTimestamp;
    @SerializedName("trade_type")
    String mTradeType;

    /**
     * All getter and setter pairs pass values through with no checks, and a null left by a missing
     * key comes back as null.
     */
    public String getPayInfo() {
        return mPayInfo;
    }

    public void setPayInfo(String payInfo) {
        mPayInfo = payInfo;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(String timestamp) {
        mTimestamp = timestamp;
    }

    public String getResultCode() {
        return mResultCode;
    }

    public void setResultCode(String resultCode) {
        mResultCode = resultCode;
    }

    public String getSign() {
        return mSign;
    }

    public void setSign(String sign) {
        mSign = sign;
    }

    public String getMchId() {
        return mMchId;
    }

    public void setMchId(String mchId) {
        mMchId = mchId;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public String getPrepayId() {
        return mPrepayId;
    }

    public void setPrepayId(String prepayId) {
        mPrepayId = prepayId;
    }

    public String getReturnMsg() {
        return mReturnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        mReturnMsg = returnMsg;
    }

    public String getAppid() {
        return mAppid;
    }

    public void setAppid(String appid) {
        mAppid = appid;
    }

    public String getNonceStr() {
        return mNonceStr;
    }

    public void setNonceStr(String nonceStr) {
        mNonceStr = nonceStr;
    }

    public String getReturnCode() {
        return mReturnCode;
    }

    public void setReturnCode(String returnCode) {
        mReturnCode = returnCode;
    }

    public String getTradeType() {
        return mTradeType;
    }

    public void setTradeType(String tradeType) {
        mTradeType = tradeType;
    }
}
