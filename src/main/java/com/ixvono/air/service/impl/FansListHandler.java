/*
 * Parses a fans-list response string into the model map that ResponseParser's string-model
 * handling passes on. Gson reads the whole string with the type from a new FansListTypeToken,
 * which keeps the element type at runtime. Malformed text makes Gson throw a runtime parse
 * exception rather than JSONException.
 */
package com.ixvono.air.service.impl;

import com.ixvono.air.bean.live.HotLiveBean;
import com.jalvalor.lib.net.ResponseParser;
import com.jalvalor.lib.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

class FansListHandler extends ResponseParser.StringModelHandler {
    final LiveServiceImpl owner;
    FansListHandler(LiveServiceImpl service) {
        super();
        owner = service;
    }

    /**
     * Reads the raw response string as a JSON array of HotLiveBean. The list goes under the "data"
     * key for the callback.
     */
    @Override
    protected Map<String, Object> buildModel(String response) throws JSONException {
        ArrayList<HotLiveBean> fansWonderful = GsonUtils.getGson().fromJson(response,
                new FansListTypeToken(this).getType());
        Map<String, Object> model = new HashMap<String, Object>();
        model.put("data", fansWonderful);
        return model;
    }
}
