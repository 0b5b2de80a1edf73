/*
 * Parses the response to a lookup of users by uid into the model map that ResponseParser's
 * string-model handling passes on. Gson reads the whole string as a List of LiveUser using a new
 * UsersByUidsTypeToken. Malformed text makes Gson throw a runtime parse exception rather than
 * JSONException.
 */
package com.ixvono.air.service.impl;

import com.ixvono.air.bean.live.LiveUser;
import com.jalvalor.lib.net.ResponseParser;
import com.jalvalor.lib.util.GsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

class UsersByUidsHandler extends ResponseParser.StringModelHandler {
    final LiveServiceImpl owner;
    UsersByUidsHandler(LiveServiceImpl service) {
        super();
        owner = service;
    }
    /**
     * Reads the raw response string as a JSON array of LiveUser. The list goes under "data", the
     * same key every other handler here uses.
     */
    @Override
    protected Map<String, Object> buildModel(String response) throws JSONException {
        List<LiveUser> list = GsonUtils.getGson().fromJson(response,
                new UsersByUidsTypeToken(this).getType());
        Map<String, Object> model = new HashMap<String, Object>();
        model.put("data", list);
        return model;
    }
}
