/*
 * Checks two failure paths. parseDateTimeMillis returns 0 for text outside its pattern, and
 * saveBitmapAsJpg writes nothing when the target subfolder doesn't exist.
 */
package com.ixvono.air.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
public class CommonUtilsTest {

    @Test
    public void aDateInAnotherPatternGivesZero() {
        // Slashes don't fit the expected pattern, so the result is 0 rather than an exception.
        assertEquals(0, CommonUtils.parseDateTimeMillis("2016/04/20 20:35"));
    }

    @Test
    public void aBitmapWhoseFolderIsMissingIsNotSaved() {
        // The image directory is derived from the app context, so the context must be set first.
        AppUtils.setAppContext(RuntimeEnvironment.getApplication());
        CommonUtils.saveBitmapAsJpg(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "missing/a");
        // ".jpg" is appended to the name passed in.
        assertFalse(new File(AppUtils.getImageDir(), "missing/a.jpg").exists());
    }
}
