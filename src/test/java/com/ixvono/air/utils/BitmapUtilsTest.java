/*
 * compressAndSaveJpeg reports false when the target folder doesn't exist and true once the file is
 * written into the app's files directory. A 4x4 bitmap at quality 100 is enough for both cases.
 */
package com.ixvono.air.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BitmapUtilsTest {

    @Test
    public void aJpegIsReportedSavedOnlyWhenItsFileIsWritten() {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // The "missing" folder is never created, so the write fails and the method returns false
        // instead of throwing.
        assertFalse(BitmapUtils.compressAndSaveJpeg(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888),
                new File(dir, "missing/a.jpg").getPath(), 100));
        assertTrue(BitmapUtils.compressAndSaveJpeg(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888),
                new File(dir, "a.jpg").getPath(), 100));
    }
}
