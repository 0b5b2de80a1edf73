/*
 * Receives AdActivity.share's share results and ignores success, failure and cancel alike, so the
 * share flow ends with no reaction here.
 */
package com.ixvono.air.ui;

class AdShareCallback implements ShareFragment.ShareCallback {
    final AdActivity activity;

    AdShareCallback(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareSuccess() {
    }

    @Override
    public void onShareFailure() {
    }

    @Override
    public void onShareCancel() {
    }
}
