package com.ixvono.air.service.impl;

import com.ixvono.air.bean.live.LiveInfo;
import com.google.gson.reflect.TypeToken;

/**
 * This subclass gives Gson the LiveInfo type for deserialization.
 */
class LiveServiceImpl$8$1 extends TypeToken<LiveInfo> {
    final LiveServiceImpl$8 owner;
    LiveServiceImpl$8$1(LiveServiceImpl$8 handler) {

        super();
        owner = handler;
    }
}
