/*
 * Applies the URL returned by an avatar upload from the account details dialog. It saves the URL
 * as the user's avatar and loads it into the dialog's avatar view.
 */
package com.ixvono.air.ui.user.setting;

import com.ixvono.air.AirApplication;
import com.ixvono.air.utils.ImageLoader;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

/**
 * Updates the dialog's avatar after an upload. On failure the avatar and the stored setting are
 * left unchanged.
 */
class DialogAvatarUploadCallback extends RequestCallback {
    final AccountDetailsDialogFragment dialog;

    DialogAvatarUploadCallback(AccountDetailsDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ResponseResult result) {
        // Stored on the dialog first so that the saved setting and the loaded image use the same
        // URL.
        dialog.avatarUrl = (String) result.getParam("url");
        SettingUtils.getInstance().setUserAvatar(dialog.avatarUrl);
        ImageLoader.loadUrl(dialog.avatarUrl, dialog.mAvatar);
    }

    @Override
    public void onFailure(AsyncHttpError error) {
        // The dialog's host activity is the context for error handling, so it is whatever
        // getActivity returns when the failure arrives.
        AirApplication.getInstance().handleError(dialog.getActivity(), error);
    }
}
