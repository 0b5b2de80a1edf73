/*
 * Subclassing fixes ArrayList<HotLiveBean> in the superclass signature, where TypeToken reads it
 * back; each instance holds its creating handler.
 */
package com.ixvono.air.service.impl;

import com.ixvono.air.bean.live.HotLiveBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * This subclass keeps the generic ArrayList<HotLiveBean> type available to Gson at runtime.
 */
class FollowListTypeToken extends TypeToken<ArrayList<HotLiveBean>> {
    final FollowListHandler owner;
    FollowListTypeToken(FollowListHandler handler) {
        super();
        owner = handler;
    }
}
