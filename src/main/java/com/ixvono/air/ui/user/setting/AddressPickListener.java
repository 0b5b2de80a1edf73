/*
 * Receives the province, city and district chosen in the city picker, logs them joined together,
 * stores all three on the account-details fragment (district in its area field) and shows province
 * and city, separated by a space, in mCityType.
 */
package com.ixvono.air.ui.user.setting;

import com.ixvono.air.widget.picker.CityPickerDialog;
import com.jalvalor.lib.util.LogUtils;

class AddressPickListener implements CityPickerDialog.OnAddressPickedListener {
  final AccountDetailsDialogFragment fragment;

  AddressPickListener(AccountDetailsDialogFragment target) {
    fragment = target;
  }

  @Override
  public void onAddressPicked(String province, String city, String district) {
    LogUtils.debugTagged("onAddressPicked", province + city + district);
    fragment.province = province;
    fragment.city = city;
    fragment.area = district;
    fragment.mCityType.setText(province + " " + city);
  }
}
