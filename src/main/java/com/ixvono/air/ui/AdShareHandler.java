package com.ixvono.air.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixvono.air.R;

/**
 * Toasts a share result by msg.what: 1 success, 2 failure, 3 cancel. Other values, and messages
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
        if (!this.activity.isFinishing()) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(this.activity, R.string.share_success, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(this.activity, R.string.share_failed, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(this.activity, R.string.share_cancel, Toast.LENGTH_SHORT).show();
            }

        }
    }
}
