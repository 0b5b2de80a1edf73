/*
 * Receives the path chosen through PhotoSelector and hands it, unchanged, to the activity's
 * onImageSelected, which handles the selected image.
 */
package com.ixvono.air.ui.user.setting;

import com.ixvono.air.utils.PhotoSelector;

class AccountDetailsPhotoPickListener implements PhotoSelector.ResultCallback {
    final AccountDetailsActivity activity;

    AccountDetailsPhotoPickListener(AccountDetailsActivity accountDetailsActivity) {
        this.activity = accountDetailsActivity;
    }

    @Override
    public void onResult(String path) {
        this.activity.onImageSelected(path);
    }

}
