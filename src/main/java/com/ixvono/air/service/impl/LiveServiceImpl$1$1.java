package com.ixvono.air.service.impl;

import com.ixvono.air.bean.live.HotLiveBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * This subclass keeps the generic ArrayList<HotLiveBean> type available to Gson at runtime.
 */
class LiveServiceImpl$1$1 extends TypeToken<ArrayList<HotLiveBean>> {
    final LiveServiceImpl$1 owner;
    LiveServiceImpl$1$1(LiveServiceImpl$1 handler) {
        super();
        owner = handler;
    }
}
