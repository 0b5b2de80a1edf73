/*
 * Receives the result of a WeChat payment. onCreate builds a WeChat API object with the app id
 * from SettingUtils, hands it the launching intent with this activity as the handler, and then
 * finishes. onResp reports the outcome: success toasts pay_success and posts a BalanceChangedEvent
 * on the default EventBus for its subscribers. Every other error code toasts pay_failed.
 */
package com.ixvono.air.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.ixvono.air.R;
import com.ixvono.air.event.BalanceChangedEvent;
import com.ixvono.air.utils.SettingUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * The WeChat client starts this with the answer to the PayReq that PaymentUtils sent. As
 * PayResultHandler does for Alipay: paid shows pay_success and posts BalanceChangedEvent, anything
 * else shows pay_failed.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is handed over before finish is called, so the response is handled with this
        // activity as the toast context.
        WXAPIFactory.createWXAPI(this, SettingUtils.getInstance().getAppId()).handleIntent(getIntent(), this);
        finish();
    }

    /**
     * Requests from WeChat are ignored; only payment responses are acted on here.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // ERR_OK is the only code treated as paid, so a cancel takes the else branch like any
        // other error.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Toast.makeText(this, R.string.pay_success, Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new BalanceChangedEvent());
        } else {
            Toast.makeText(this, R.string.pay_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
