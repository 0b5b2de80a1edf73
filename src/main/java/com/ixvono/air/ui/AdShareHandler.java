/*
 * Handler bound to the Looper of the thread that constructs it, since it uses Handler's no-arg
 * constructor. Senders post the share result codes that AdActivity defines, and this turns each
 * one into a short toast on the activity.
 */
package com.ixvono.air.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixvono.air.R;

/**
 * Toasts a share result by msg.what: success, failure or cancel. Other values, and messages
 * that arrive while finishing, are ignored.
 */
class AdShareHandler extends Handler {
    final AdActivity activity;

    AdShareHandler(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The check stops a toast from appearing for a screen that is already closing.
        if (!this.activity.isFinishing()) {
            switch (msg.what) {
                case AdActivity.MSG_SHARE_SUCCESS:
                    Toast.makeText(this.activity, R.string.share_success, Toast.LENGTH_SHORT).show();
                    break;
                case AdActivity.MSG_SHARE_FAILED:
                    Toast.makeText(this.activity, R.string.share_failed, Toast.LENGTH_SHORT).show();
                    break;
                case AdActivity.MSG_SHARE_CANCEL:
                    // This is the last case, so no break is needed.
                    Toast.makeText(this.activity, R.string.share_cancel, Toast.LENGTH_SHORT).show();
            }

        }
    }
}
