package com.ixvono.air.service.impl;

import com.ixvono.air.bean.live.LiveStream;
import com.google.gson.reflect.TypeToken;

/**
 * This subclass gives Gson the LiveStream type for deserialization.
 */
class LiveServiceImpl$9$1 extends TypeToken<LiveStream> {
    final LiveServiceImpl$9 owner;
    LiveServiceImpl$9$1(LiveServiceImpl$9 handler) {
        super();
        owner = handler;
    }
}
