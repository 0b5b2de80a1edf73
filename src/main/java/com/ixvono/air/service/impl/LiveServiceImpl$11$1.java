package com.ixvono.air.service.impl;

import com.ixvono.air.bean.live.LiveUser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * This subclass keeps the generic List<LiveUser> type available to Gson at runtime.
 */
class LiveServiceImpl$11$1 extends TypeToken<List<LiveUser>> {
    final LiveServiceImpl$11 owner;
    LiveServiceImpl$11$1(LiveServiceImpl$11 handler) {
        super();
        owner = handler;
    }
}
