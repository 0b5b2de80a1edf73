/*
 * Captures the generic type ArrayList<CityPickerDialog.SelectorItem> for Gson and keeps a
 * reference to the account dialog that created it.
 */
package com.ixvono.air.ui.user.setting;

import java.util.ArrayList;

import com.ixvono.air.widget.picker.CityPickerDialog;
import com.google.gson.reflect.TypeToken;

class ItemListTypeToken extends TypeToken<ArrayList<CityPickerDialog.SelectorItem>> {
    final AccountDetailsDialogFragment dialog;

    ItemListTypeToken(AccountDetailsDialogFragment dialog) {
        this.dialog = dialog;
    }
}
