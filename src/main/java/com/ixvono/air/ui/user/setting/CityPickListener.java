/*
 * Receives the province, city and area picked in CityPickerDialog and logs all three. It stores
 * province and city on the activity and shows them, joined by a space, in mCityType. The area is
 * only logged.
 */
package com.ixvono.air.ui.user.setting;

import com.ixvono.air.widget.picker.CityPickerDialog;
import com.jalvalor.lib.util.LogUtils;

class CityPickListener implements CityPickerDialog.OnAddressPickedListener {
    final AccountDetailsActivity activity;

    CityPickListener(AccountDetailsActivity accountDetailsActivity) {
        this.activity = accountDetailsActivity;
    }

    public void onAddressPicked(String province, String city, String area) {
        LogUtils.debugTagged("onAddressPicked", province + city + area);
        this.activity.province = province;
        this.activity.city = city;
        this.activity.mCityType.setText(province + " " + city);
    }

}
