package com.ixvono.air.service.impl;

import com.ixvono.air.bean.live.HotLiveBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * This subclass keeps the generic ArrayList<HotLiveBean> type available to Gson at runtime.
 */
class LiveServiceImpl$4$1 extends TypeToken<ArrayList<HotLiveBean>> {
    final LiveServiceImpl$4 owner;
    LiveServiceImpl$4$1(LiveServiceImpl$4 handler) {
        super();
        owner = handler;
    }
}
