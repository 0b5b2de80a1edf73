/*
 * Sends a top-up order as a signed POST and turns the reply into a PayResultBean for the callback.
 * topup builds its parameters with ApiUtils.SignedRequest keyed by the phone, and PayResultBuilder
 * parses the response.
 */
package com.ixvono.air.service.impl;

import android.content.Context;

import com.ixvono.air.bean.PayResultBean;
import com.ixvono.air.service.PayService;
import com.ixvono.air.utils.ApiUtils;
import com.jalvalor.lib.net.HttpClient;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseParser;
import com.jalvalor.lib.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayServiceImpl extends AbstractServiceImpl implements
        PayService {

    public static final String TAG = PayServiceImpl.class.getSimpleName();

    public PayServiceImpl(Context context) {
        super(context);

    }

    /**
     * Maps money to "body", number to "subject" and type to "trade_platform", and sends them with
     * HttpClient.post rather than a GET.
     */
    @Override
    public void topup(String phone, String money, String number, String type, RequestCallback callback) {
        String url = ApiUtils.buildApiUrl("api.v1.redPacket.topup");
        Map<String, String> params = new ApiUtils.SignedRequest(context, phone)
                .addParam("body", money)
                .addParam("subject", number)
                .addParam("trade_platform", type)
                .buildParams();
        HttpClient.post(context, url, params, new PayResultBuilder(),
                callback);
    }

    private static class PayResultBuilder extends ResponseParser.ModelHandler {

        @Override
        protected Map<String, Object> buildModel(JSONObject response)
                throws JSONException {
            Map<String, Object> model = new HashMap<String, Object>();
            // get throws JSONException when "data" is absent, which buildModel declares; the value
            // is turned back into text so that Gson can map it.
            String strInfo = response.get("data").toString();
            PayResultBean info = (PayResultBean) GsonUtils.getGson().fromJson(strInfo, PayResultBean.class);
            // Callers read the parsed bean under the key "info".
            model.put("info", info);
            return model;
        }

    }

}
