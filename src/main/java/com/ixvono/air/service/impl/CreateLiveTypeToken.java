/*
 * Supplies LiveStream as a Type through TypeToken's superclass lookup, for CreateLiveHandler,
 * which passes itself as owner.
 */
package com.ixvono.air.service.impl;

import com.ixvono.air.bean.live.LiveStream;
import com.google.gson.reflect.TypeToken;

/**
 * This subclass gives Gson the LiveStream type for deserialization.
 */
class CreateLiveTypeToken extends TypeToken<LiveStream> {
    final CreateLiveHandler owner;
    CreateLiveTypeToken(CreateLiveHandler handler) {
        super();
        owner = handler;
    }
}
