/*
 * Supplies LiveStream as a Type through TypeToken's superclass lookup, for EndLiveHandler, which
 * passes itself as owner.
 */
package com.ixvono.air.service.impl;

import com.ixvono.air.bean.live.LiveStream;
import com.google.gson.reflect.TypeToken;

/**
 * This subclass gives Gson the LiveStream type for deserialization.
 */
class EndLiveTypeToken extends TypeToken<LiveStream> {
    final EndLiveHandler owner;
    EndLiveTypeToken(EndLiveHandler handler) {
        super();
        owner = handler;
    }
}
