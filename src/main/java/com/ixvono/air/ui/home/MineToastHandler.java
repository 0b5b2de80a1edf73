/*
 * Reply handler for Mine-tab requests. Success shows the response's tag text as a short toast, and
 * failure goes to the application error handler.
 */
package com.ixvono.air.ui.home;

import android.widget.Toast;

import com.ixvono.air.AirApplication;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class MineToastHandler extends RequestCallback {

    final MineTabFragment fragment;
    MineToastHandler(MineTabFragment target) {
        fragment = target;
    }

    @Override
    public void onSuccess(ResponseResult result) {
        // getTag() carries the message shown, and the rest of the result is ignored.
        Toast.makeText(fragment.getActivity(), result.getTag(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(AsyncHttpError error) {
        // Failures go to the application-wide handler, with getActivity() passed as its first argument.
        AirApplication.getInstance().handleError(fragment.getActivity(), error);
    }
}
