/*
 * Subclasses Gson's TypeToken to capture the full generic type ArrayList of
 * CityPickerDialog.SelectorItem, so Gson can build that typed list from JSON despite type erasure.
 */
package com.ixvono.air.ui.user.setting;

import com.ixvono.air.widget.picker.CityPickerDialog;

import java.util.ArrayList;

class AddressListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<CityPickerDialog.SelectorItem>> {
    final AccountDetailsActivity activity;

    AddressListTypeToken(AccountDetailsActivity accountDetailsActivity) {
        this.activity = accountDetailsActivity;
    }

}
