/*
 * Adapts a PagedListParser to JsonItemParser so parseList can call its protected parseItem, which
 * is reachable because both classes share one package.
 */
package com.ixvono.air.utils;

import org.json.JSONException;
import org.json.JSONObject;

class DelegatingItemParser extends ApiUtils.JsonItemParser {
    final ApiUtils.PagedListParser parser;

    DelegatingItemParser(ApiUtils.PagedListParser parser) {
        this.parser = parser;
    }

    @Override
    public Object parseItem(JSONObject json) throws JSONException {
        return parser.parseItem(json);
    }
}
