/*
 * Parses a home hot response string into a one-entry model map for ResponseParser's string-model
 * handling. Gson takes the HotLiveBeanItem type from a new HomeHotTypeToken. Malformed text makes
 * Gson throw its own runtime exception, not JSONException.
 */
package com.ixvono.air.service.impl;

import com.ixvono.air.bean.live.HotLiveBeanItem;
import com.jalvalor.lib.net.ResponseParser;
import com.jalvalor.lib.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

class HomeHotHandler extends ResponseParser.StringModelHandler {
    final LiveServiceImpl owner;
    HomeHotHandler(LiveServiceImpl service) {
        super();
        owner = service;
    }
    /**
     * The response is parsed as one HotLiveBeanItem object, not a list. A JSON array response
     * would not fit this type.
     */
    @Override
    protected Map<String, Object> buildModel(String response) throws JSONException {
        HotLiveBeanItem hotLiveBeanItem = GsonUtils.getGson().fromJson(response,
                new HomeHotTypeToken(this).getType());
        Map<String, Object> model = new HashMap<String, Object>();
        model.put("data", hotLiveBeanItem);
        return model;
    }
}
