/*
 * Saves the cropped image when a toolbar menu item is tapped. It takes the crop from the
 * activity's crop view, puts destFilePath into the activity's own starting intent as
 * mDestFilePath, and compresses the bitmap to that path. The finally block finishes the activity
 * whether or not compression succeeds. The menu item is not checked, so any item bound to this
 * listener saves.
 */
package com.ixvono.air.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.ixvono.air.R;
import com.ixvono.air.utils.PhotoSelector;
import com.jalvalor.lib.util.LogUtils;

import java.io.IOException;

class SaveImageMenuListener implements Toolbar.OnMenuItemClickListener {
  final ImageEditActivity activity;

  SaveImageMenuListener(ImageEditActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onMenuItemClick(MenuItem menuItem) {
    try {
      Bitmap bitmap = activity.cropImageView.getCroppedImage();
      Intent intent = activity.getIntent();
      intent.putExtra("mDestFilePath", activity.destFilePath);
      // The result is OK with the path before compression; an IOException turns it to cancelled.
      activity.setResult(Activity.RESULT_OK, intent);
      PhotoSelector.compressBitmapToFile(bitmap, activity.destFilePath, 100, 75);
      activity.setResult(Activity.RESULT_OK, activity.getIntent());
    } catch(IOException e) {
      LogUtils.errorThrowable("Error save cropped image!", e);
      activity.setResult(Activity.RESULT_CANCELED);
      Toast.makeText(activity, R.string.edit_image_failed, Toast.LENGTH_SHORT).show();
    } finally {
      activity.finish();
    }
    // Returning true marks the click as handled.
    return true;
  }
}
