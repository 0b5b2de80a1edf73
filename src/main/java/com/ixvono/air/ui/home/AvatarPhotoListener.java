/*
 * Forwards the image path chosen through PhotoSelector to the fragment's onPhotoSelected
 * unchanged, so the fragment handles what follows.
 */
package com.ixvono.air.ui.home;

import com.ixvono.air.utils.PhotoSelector;

class AvatarPhotoListener implements PhotoSelector.ResultCallback {
    final MineTabFragment fragment;

    AvatarPhotoListener(MineTabFragment target) {
        this.fragment = target;
    }

    @Override
    public void onResult(final String path) {
        fragment.onPhotoSelected(path);
    }

}
