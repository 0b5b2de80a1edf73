/*
 * Subclassing fixes ArrayList<BillBoard> in the superclass signature, where TypeToken reads it
 * back; each instance holds its creating handler.
 */
package com.ixvono.air.service.impl;

import com.ixvono.air.bean.live.BillBoard;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * This subclass keeps the generic ArrayList<BillBoard> type available to Gson at runtime.
 */
class HomeBillboardTypeToken extends TypeToken<ArrayList<BillBoard>> {
    final HomeBillboardHandler owner;
    HomeBillboardTypeToken(HomeBillboardHandler handler) {
        super();
        owner = handler;
    }
}
