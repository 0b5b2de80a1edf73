/*
 * Supplies LiveInfo as a Type through TypeToken's superclass lookup, for JoinLiveHandler, which
 * passes itself as owner.
 */
package com.ixvono.air.service.impl;

import com.ixvono.air.bean.live.LiveInfo;
import com.google.gson.reflect.TypeToken;

/**
 * This subclass gives Gson the LiveInfo type for deserialization.
 */
class JoinLiveTypeToken extends TypeToken<LiveInfo> {
    final JoinLiveHandler owner;
    JoinLiveTypeToken(JoinLiveHandler handler) {

        super();
        owner = handler;
    }
}
