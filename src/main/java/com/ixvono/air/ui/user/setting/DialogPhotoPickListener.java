/*
 * Receives the path chosen through PhotoSelector and hands it, unchanged, to the dialog fragment's
 * onImageSelected, which handles the selected image.
 */
package com.ixvono.air.ui.user.setting;

import com.ixvono.air.utils.PhotoSelector;

class DialogPhotoPickListener implements PhotoSelector.ResultCallback {
    final AccountDetailsDialogFragment fragment;

    DialogPhotoPickListener(AccountDetailsDialogFragment accountDetailsDialogFragment) {
        this.fragment = accountDetailsDialogFragment;
    }

    @Override
    public void onResult(String path) {
        this.fragment.onImageSelected(path);
    }

}
