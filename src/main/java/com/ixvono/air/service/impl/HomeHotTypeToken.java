/*
 * Supplies HotLiveBeanItem as a Type through TypeToken's superclass lookup, for HomeHotHandler,
 * which passes itself as owner.
 */
package com.ixvono.air.service.impl;

import com.ixvono.air.bean.live.HotLiveBeanItem;
import com.google.gson.reflect.TypeToken;

/**
 * This subclass gives Gson the HotLiveBeanItem type for deserialization.
 */
class HomeHotTypeToken extends TypeToken<HotLiveBeanItem> {
    final HomeHotHandler owner;
    HomeHotTypeToken(HomeHotHandler handler) {
        super();
        owner = handler;
    }
}
