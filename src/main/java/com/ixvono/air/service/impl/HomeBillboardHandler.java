/*
 * Parses a home billboard response string into the model map that ResponseParser's string-model
 * handling passes on. Gson reads the whole string as a list of BillBoard with the type from a new
 * HomeBillboardTypeToken. Malformed text makes Gson throw a runtime parse exception rather than
 * JSONException.
 */
package com.ixvono.air.service.impl;

import com.ixvono.air.bean.live.BillBoard;
import com.jalvalor.lib.net.ResponseParser;
import com.jalvalor.lib.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

class HomeBillboardHandler extends ResponseParser.StringModelHandler {
    final LiveServiceImpl owner;
    HomeBillboardHandler(LiveServiceImpl service) {
        super();
        owner = service;
    }
    /**
     * Reads the raw response string as a JSON array of BillBoard. The list goes under the "data"
     * key for the callback.
     */
    @Override
    protected Map<String, Object> buildModel(String response) throws JSONException {
        ArrayList<BillBoard> billBoard = GsonUtils.getGson().fromJson(response,
                new HomeBillboardTypeToken(this).getType());
        Map<String, Object> model = new HashMap<String, Object>();
        model.put("data", billBoard);
        return model;
    }
}
