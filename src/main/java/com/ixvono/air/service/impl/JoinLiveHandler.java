/*
 * Parses a joinLive response string into a one-entry model map for ResponseParser's string-model
 * handling. The whole string is read as one LiveInfo object, so an array or malformed text makes
 * Gson throw a runtime exception, not JSONException.
 */
package com.ixvono.air.service.impl;

import com.ixvono.air.bean.live.LiveInfo;
import com.jalvalor.lib.net.ResponseParser;
import com.jalvalor.lib.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

class JoinLiveHandler extends ResponseParser.StringModelHandler {
    final LiveServiceImpl owner;
    JoinLiveHandler(LiveServiceImpl service) {
        super();
        owner = service;
    }
    /**
     * Reads the raw response string as a single LiveInfo object. The result goes under "data" for
     * the joinLive callback.
     */
    @Override
    protected Map<String, Object> buildModel(String response) throws JSONException {
        LiveInfo liveInfo = GsonUtils.getGson().fromJson(response,
                new JoinLiveTypeToken(this).getType());
        Map<String, Object> model = new HashMap<String, Object>();
        model.put("data", liveInfo);
        return model;
    }
}
