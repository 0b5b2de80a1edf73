package com.ixvono.air.service.impl;

import com.ixvono.air.bean.live.HotLiveBeanItem;
import com.google.gson.reflect.TypeToken;

/**
 * This subclass gives Gson the HotLiveBeanItem type for deserialization.
 */
class LiveServiceImpl$2$1 extends TypeToken<HotLiveBeanItem> {
    final LiveServiceImpl$2 owner;
    LiveServiceImpl$2$1(LiveServiceImpl$2 handler) {
        super();
        owner = handler;
    }
}
