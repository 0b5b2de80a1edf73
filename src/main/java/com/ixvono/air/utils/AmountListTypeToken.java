/*
 * Gives Gson the generic ArrayList<Amount> type, so that stored JSON decodes into Amount elements.
 */
package com.ixvono.air.utils;

import com.ixvono.air.bean.Amount;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class AmountListTypeToken extends TypeToken<ArrayList<Amount>> {
    final SettingUtils settings;

    AmountListTypeToken(SettingUtils settings) {
        this.settings = settings;
    }
}
