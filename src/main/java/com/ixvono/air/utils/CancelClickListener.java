/*
 * Button listener that cancels its dialog; LoadingDialogs uses it for the cancel button.
 */
package com.ixvono.air.utils;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
