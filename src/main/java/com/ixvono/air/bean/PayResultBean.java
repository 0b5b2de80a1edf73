package com.ixvono.air.bean;

import com.google.gson.a.c;

public class PayResultBean {
    @c(a = "appid")
    String mAppid;
    @c(a = "mch_id")
    String mMchId;
    @c(a = "nonce_str")
    String mNonceStr;
    @c(a = "pay_info")
    String mPayInfo;
    @c(a = "prepay_id")
    String mPrepayId;
    @c(a = "result_code")
    String mResultCode;
    @c(a = "return_code")
    String mReturnCode;
    @c(a = "return_msg")
    String mReturnMsg;
    @c(a = "sign")
    String mSign;
    @c(a = "status")
    int    mStatus;
    @c(a = "timestamp")
    String mTimestamp;
    @c(a = "trade_type")
    String mTradeType;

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
