/*
 * Handles the avatar upload reply. The returned "url" is saved through the fragment, stored in
 * settings and loaded into the avatar view, and failures go to the application error handler.
 */
package com.ixvono.air.ui.home;

import com.ixvono.air.AirApplication;
import com.ixvono.air.utils.ImageLoader;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class MineAvatarLoadHandler extends RequestCallback {

    final MineTabFragment fragment;
    MineAvatarLoadHandler(MineTabFragment target) {
        fragment = target;
    }

    @Override
    public void onSuccess(ResponseResult result) {
        String url = (String) result.getParam("url");
        fragment.saveAvatar(url);
        SettingUtils.getInstance().setUserAvatar(url);
        // Loading the new URL redraws the avatar at once, without waiting for a profile reload.
        ImageLoader.loadUrl(url, fragment.mAvatar);
    }

    @Override
    public void onFailure(AsyncHttpError error) {
        AirApplication.getInstance().handleError(fragment.getActivity(), error);
    }
}
