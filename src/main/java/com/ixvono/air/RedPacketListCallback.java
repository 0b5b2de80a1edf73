/*
 * On success of the list fetch from InfoService.syncConfig, casts the response's "data" value to a
 * raw List and saves it to settings. On failure nothing is stored, so the previous list stays.
 */
package com.ixvono.air;

import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

import java.util.List;

class RedPacketListCallback extends RequestCallback {

    RedPacketListCallback(InfoService infoService) {
        service = infoService;
    }

    final InfoService service;

    @Override
    public void onSuccess(ResponseResult result) {
        SettingUtils.getInstance().saveRedPacketList(
                (List) result.getParam("data"));
    }

    @Override
    public void onFailure(AsyncHttpError error) {
    }
}
