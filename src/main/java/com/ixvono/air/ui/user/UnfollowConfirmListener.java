/*
 * Dialog click handler that makes the profile fragment unfollow when pressed.
 */
package com.ixvono.air.ui.user;

import android.content.DialogInterface;

/**
 * Any button on the dialog runs unfollow, because which is not checked.
 */
class UnfollowConfirmListener implements DialogInterface.OnClickListener {

    UnfollowConfirmListener(ProfileFragment thisFragment) {
        this.fragment = thisFragment;
    }

    /**
     * Fragment on which unfollow is called.
     */
    final ProfileFragment fragment;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.unfollow();
    }

}
