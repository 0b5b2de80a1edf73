package com.ixvono.air.utils;

import android.content.DialogInterface;

class ChooserClickListener implements DialogInterface.OnClickListener {
    final PhotoSelector selector;

    ChooserClickListener(PhotoSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the item index in R.array.select_photo. Indices other than 0 and 1 do nothing.
        switch (which) {
            case 0: //Launch a custom activity to take a photo with the camera
                selector.takePhoto();
                break;
            case 1: //Launch a custom activity to choose a photo
                selector.pickFromGallery();
                break;
        }
    }
}
