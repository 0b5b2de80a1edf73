/*
 * On success of InfoService's balance fetch, stores the response's "data" value in settings as the
 * user balance; a failure is ignored and the old balance stays.
 */
package com.ixvono.air;

import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class BalanceCallback extends RequestCallback {

    BalanceCallback(InfoService infoService) {
        service = infoService;
    }

    final InfoService service;

    @Override
    public void onSuccess(ResponseResult result) {
        SettingUtils.getInstance().setUserBalance((String) result.getParam("data"));
    }

    @Override
    public void onFailure(AsyncHttpError error) {
    }
}
