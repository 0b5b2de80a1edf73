/*
 * Runs an account top-up through either Alipay or WeChat Pay and reports progress to a
 * caller-supplied Handler. A factory fixes the payment type. topup then posts MSG_TOPUP_START and
 * asks the pay service for an order, using the matching method string and a type-specific
 * callback. The WeChat callback builds a PayReq from the returned order, sends it through the
 * registered WeChat API and posts MSG_WXPAY_SENT. The Alipay callback passes the order's pay info
 * to a PayRunnable on a new thread. Both callbacks post MSG_RESULT_END from onFinish.
 */
package com.ixvono.air.utils;

import android.app.Activity;
import android.os.Handler;

import com.ixvono.air.AirApplication;
import com.ixvono.air.bean.PayResultBean;
import com.ixvono.air.service.PayService;
import com.ixvono.air.service.impl.PayServiceImpl;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;
import com.jalvalor.lib.util.LogUtils;

public class PaymentUtils {
    /**
     * Set only by the factories to TYPE_ALIPAY or TYPE_WECHAT; topup returns without sending
     * anything for any other value.
     */
    private int payType;
    public static final int TYPE_ALIPAY = 1;
    public static final int TYPE_WECHAT = 2;
    /**
     * Handler message codes: top-up request started, request finished, and WeChat payment request
     * handed to the WeChat app.
     */
    public static final int MSG_TOPUP_START = 3;
    public static final int MSG_RESULT_END = 4;
    public static final int MSG_WXPAY_SENT = 5;
    public static final int PAY_METHOD_ALIPAY = 1;
    public static final int PAY_METHOD_WECHAT = 2;
    private PayService payService;
    /**
     * Set only by createWechat and read only on the WeChat path, so an Alipay instance leaves it
     * null.
     */
    IWXAPI wxApi;
    Handler handler;
    Activity activity;

    /**
     * Private, so instances come only from the two factories, which also set the handler that
     * topup and both callbacks post to.
     */
    private PaymentUtils(int type, Activity activity) {
        payType = type;
        this.activity = activity;
        payService = new PayServiceImpl(activity);
    }

    public static PaymentUtils createAlipay(Activity activity, Handler handler) {
        PaymentUtils utils = new PaymentUtils(TYPE_ALIPAY, activity);
        utils.handler = handler;
        return utils;
    }

    public static PaymentUtils createWechat(Activity activity, Handler handler)
            throws ClientNotInstalledException {
        PaymentUtils utils = new PaymentUtils(TYPE_WECHAT, activity);
        utils.handler = handler;
        utils.wxApi = WXAPIFactory.createWXAPI(activity, null);
        // Throws before registerApp, so the caller gets no instance when WeChat is not installed.
        if (!utils.wxApi.isWXAppInstalled()) {
            throw new ClientNotInstalledException("Wechat not installed");
        }
        utils.wxApi.registerApp(SettingUtils.getInstance().getAppId());
        return utils;
    }

    private void sendWechatPay(PayResultBean resultBean) {
        PayReq req = new PayReq();
        req.appId = resultBean.getAppid();
        req.partnerId = resultBean.getMchId();
        req.prepayId = resultBean.getPrepayId();
        // A fixed literal; every other field is copied from the order the server returned.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = resultBean.getNonceStr();
        req.timeStamp = resultBean.getTimestamp();
        req.sign = resultBean.getSign();
        wxApi.sendReq(req);
        // This only signals that the request reached the WeChat app; the payment outcome is not
        // known here.
        handler.sendEmptyMessage(MSG_WXPAY_SENT);
    }

    public void topup(String accountId, String paymentId, String amount) {
        String payMethodStr = null;
        RequestCallback callback = null;
        // Chooses the method string sent to the server and the callback that will handle its reply
        // together, so they always match.
        switch (payType) {
            case TYPE_WECHAT:
                payMethodStr = "wx";
                callback = new WechatTopupCallback();
                break;

            case TYPE_ALIPAY:
                payMethodStr = "alipay";
                callback = new AlipayTopupCallback();
                break;

            default:
                return;
        }
        // Posted before the request starts; the matching MSG_RESULT_END comes later from the
        // callback's onFinish.
        handler.sendEmptyMessage(MSG_TOPUP_START);
        payService.topup(accountId, paymentId, amount, payMethodStr, callback);
    }

    /**
     * Starts a new thread on each call, running PayRunnable with this instance and the Alipay
     * order info.
     */
    private void runInBackground(String info) {
        PayRunnable runnable = new PayRunnable(this, info);
        Thread thread = new Thread(runnable);
        thread.start();
    }

    private class WechatTopupCallback extends RequestCallback {
        @Override
        public void onSuccess(ResponseResult result) {
            // The order is read from the reply under the key info and cast to PayResultBean.
            PayResultBean resultBean = (PayResultBean) result.getParam("info");
            sendWechatPay(resultBean);
        }
        @Override
        public void onFailure(AsyncHttpError error) {
            AirApplication.getInstance().handleError(activity, error);
        }
        @Override
        public void onFinish(boolean success) {
            super.onFinish(success);
            LogUtils.debug("onResultEnd");
            handler.sendEmptyMessage(MSG_RESULT_END);
        }
    }

    private class AlipayTopupCallback extends RequestCallback {
        @Override
        public void onSuccess(ResponseResult result) {
            PayResultBean resultBean = (PayResultBean) result.getParam("info");
            // Only the pay info string goes on to the background thread; the rest of the order is
            // not used on this path.
            runInBackground(resultBean.getPayInfo());
        }
        @Override
        public void onFailure(AsyncHttpError error) {
            AirApplication.getInstance().handleError(activity, error);
        }
        @Override
        public void onFinish(boolean success) {
            super.onFinish(success);
            handler.sendEmptyMessage(MSG_RESULT_END);
        }
    }

    /**
     * A checked exception thrown by createWechat when the WeChat app is not installed.
     */
    public static class ClientNotInstalledException extends Exception {

        public ClientNotInstalledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
