/*
 * Click handler for the share sheet's cancel button that closes the sheet through
 * ShareFragment.dismiss.
 */
package com.ixvono.air.ui;

import android.view.View;

/**
 * 默认的cancel选择
 */

class CancelClickListener implements View.OnClickListener {

    final ShareFragment fragment;

    CancelClickListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
