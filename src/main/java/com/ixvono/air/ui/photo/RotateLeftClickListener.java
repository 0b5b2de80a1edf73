/*
 * Turns the crop view's image by 270 degrees, the opposite quarter-turn to
 * RotateRightClickListener's 90.
 */
package com.ixvono.air.ui.photo;

import android.view.View;

class RotateLeftClickListener implements View.OnClickListener {
  final ImageEditActivity activity;

  RotateLeftClickListener(ImageEditActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.cropImageView.rotateImage(270);
  }
}
