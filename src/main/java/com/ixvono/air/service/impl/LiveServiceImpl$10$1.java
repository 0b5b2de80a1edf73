package com.ixvono.air.service.impl;

import com.ixvono.air.bean.live.LiveStream;
import com.google.gson.reflect.TypeToken;

/**
 * This subclass gives Gson the LiveStream type for deserialization.
 */
class LiveServiceImpl$10$1 extends TypeToken<LiveStream> {
    final LiveServiceImpl$10 owner;
    LiveServiceImpl$10$1(LiveServiceImpl$10 handler) {
        super();
        owner = handler;
    }
}
