/*
 * Parses a createLive response string into a one-entry model map for ResponseParser's string-model
 * handling. The whole string is read as one object, so a JSON array or malformed text makes Gson
 * throw its own runtime exception, not JSONException.
 */
package com.ixvono.air.service.impl;

import com.ixvono.air.bean.live.LiveStream;
import com.jalvalor.lib.net.ResponseParser;
import com.jalvalor.lib.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

class CreateLiveHandler extends ResponseParser.StringModelHandler {
    final LiveServiceImpl owner;
    CreateLiveHandler(LiveServiceImpl service) {
        super();
        owner = service;
    }
    /**
     * Reads the raw response string as a single LiveStream object. The result goes under "data"
     * for the createLive callback.
     */
    @Override
    protected Map<String, Object> buildModel(String response) throws JSONException {
        LiveStream liveStream = GsonUtils.getGson().fromJson(response,
                new CreateLiveTypeToken(this).getType());
        Map<String, Object> model = new HashMap<String, Object>();
        model.put("data", liveStream);
        return model;
    }
}
