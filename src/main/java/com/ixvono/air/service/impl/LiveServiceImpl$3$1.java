package com.ixvono.air.service.impl;

import com.ixvono.air.bean.live.BillBoard;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * This subclass keeps the generic ArrayList<BillBoard> type available to Gson at runtime.
 */
class LiveServiceImpl$3$1 extends TypeToken<ArrayList<BillBoard>> {
    final LiveServiceImpl$3 owner;
    LiveServiceImpl$3$1(LiveServiceImpl$3 handler) {
        super();
        owner = handler;
    }
}
