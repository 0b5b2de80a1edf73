package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory (billing stand-in). The WeChat client counts as
 * installed as setting signin.installed says. sendReq hands the request over and returns true;
 * a payment stays UNPAID, answered ERR_USER_CANCEL (the user left WeChat without paying), unless a
 * test has called setPaidForTest(true): then, as the payment service would, it tells the stand-in
 * server that the order (the PayReq's prepayId) is paid - POST
 * http://server.host:server.port/standin/pay/paid with parameter order - and answers ERR_OK, or
 * ERR_COMM if the server did not take it. As the WeChat client does, the answer starts the app's
 * <package>.wxapi.WXPayEntryActivity, whose handleIntent hands it to onResp.
 */
public class WXAPIFactory {
    private static volatile boolean paidForTest;
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

    /** Only a test's own call sets paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context, appId);
    }

    private static class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean isWXAppInstalled() {
            return Boolean.parseBoolean(standin.StandinSettings.load().getProperty("signin.installed"));
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!isWXAppInstalled()) {
                return false;
            }
            if (req instanceof PayReq) {
                int code = !paidForTest ? BaseResp.ErrCode.ERR_USER_CANCEL
                        : standin.StandinSettings.notifyPaid(((PayReq) req).prepayId) ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
                context.startActivity(new Intent().setClassName(context, context.getPackageName()
                        + ".wxapi.WXPayEntryActivity").putExtra(EXTRA_ERR_CODE, code).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            handler.onResp(resp);
            return true;
        }
    }
}
