/*
 * Subclassing fixes List<LiveUser> in the superclass signature, where TypeToken reads it back;
 * each instance holds its creating handler.
 */
package com.ixvono.air.service.impl;

import com.ixvono.air.bean.live.LiveUser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * This subclass keeps the generic List<LiveUser> type available to Gson at runtime.
 */
class UsersByUidsTypeToken extends TypeToken<List<LiveUser>> {
    final UsersByUidsHandler owner;
    UsersByUidsTypeToken(UsersByUidsHandler handler) {
        super();
        owner = handler;
    }
}
