/*
 * Handles the reply to saving a user's account details. On success it marks the user info as
 * edited, stores the user, posts a change event and dismisses the dialog with a toast. On failure
 * it hands the error to the application's error handler.
 */
package com.ixvono.air.ui.user.setting;

import android.widget.Toast;

import com.ixvono.air.AirApplication;
import com.ixvono.air.bean.user.BaseUser;
import com.ixvono.air.event.UserChangedEvent;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

import de.greenrobot.event.EventBus;

class UserSaveCallback extends RequestCallback {
    final AccountDetailsDialogFragment dialog;
    final BaseUser user;

    UserSaveCallback(AccountDetailsDialogFragment dialog, BaseUser user) {
        this.dialog = dialog;
        this.user = user;
    }

    @Override
    public void onSuccess(ResponseResult result) {
        SettingUtils.getInstance().setEditUserInfo(true);
        SettingUtils.getInstance().saveUser(user);
        // Posted after saveUser, so any subscriber that reads settings gets the newly stored user;
        // the uid is read back from settings, not from the saved object.
        EventBus.getDefault().post(new UserChangedEvent(SettingUtils.getInstance().getCurrentUid()));
        dialog.dismiss();
        // The fragment may already be detached after dismissing
        if (dialog.getActivity() != null) {
            // The server reply's tag is used as the toast text.
            Toast.makeText(dialog.getActivity(), result.getTag(), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onFailure(AsyncHttpError error) {
        AirApplication.getInstance().handleError(dialog.getActivity(), error);
    }
}
