/*
 * Turns the crop view's image by 90 degrees, the opposite quarter-turn to
 * RotateLeftClickListener's 270.
 */
package com.ixvono.air.ui.photo;

import android.view.View;

class RotateRightClickListener implements View.OnClickListener {
  final ImageEditActivity activity;

  RotateRightClickListener(ImageEditActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.cropImageView.rotateImage(90);
  }
}
