package com.ixvono.air.service.impl;

import com.ixvono.air.bean.live.HotLiveBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * This subclass keeps the generic ArrayList<HotLiveBean> type available to Gson at runtime.
 */
class LiveServiceImpl$5$1 extends TypeToken<ArrayList<HotLiveBean>> {
    final LiveServiceImpl$5 owner;
    LiveServiceImpl$5$1(LiveServiceImpl$5 handler) {
        super();
        owner = handler;
    }
}
