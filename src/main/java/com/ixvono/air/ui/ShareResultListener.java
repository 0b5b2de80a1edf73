/*
 * Relays each share outcome from the share SDK to a ShareFragment: it posts a success, failure or
 * cancel message to the fragment's handler, which shows the toast, and then calls the fragment's
 * ShareCallback if one is set.
 */
package com.ixvono.air.ui;

import android.os.Message;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享结果回调
 */

class ShareResultListener implements UMShareListener {

    final ShareFragment fragment;

    ShareResultListener(ShareFragment fragment) {
    this.fragment = fragment;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        fragment.handler.sendEmptyMessage(ShareFragment.ShareHandler.MSG_SUCCESS);
        if (fragment.callback != null) {
            fragment.callback.onShareSuccess();
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable throwable) {
        Message msg = fragment.handler.obtainMessage(ShareFragment.ShareHandler.MSG_FAILURE);
        // The handler's failure case reads this Throwable's message for the toast text.
        msg.obj = throwable;
        fragment.handler.sendMessage(msg);
        if (fragment.callback != null) {
            fragment.callback.onShareFailure();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        fragment.handler.sendEmptyMessage(ShareFragment.ShareHandler.MSG_CANCEL);
        if (fragment.callback != null) {
            fragment.callback.onShareCancel();
        }
    }
}
