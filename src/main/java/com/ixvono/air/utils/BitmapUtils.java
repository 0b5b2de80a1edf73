/*
 * Decodes images from raw resources and files at reduced sample sizes, turns them upright from
 * their EXIF orientation, rounds corners, scales, captures views and writes PNG or size-limited
 * JPEG files. All methods are static. decodeFileWithExif, rotateBitmap and scaleBitmap are
 * building blocks that saveScaledPng and saveViewAsPng use. The four load methods return null when
 * the file or resource cannot be opened or decoded, while the save methods overwrite the target
 * path. Some save methods recycle a bitmap they receive or create and others do not, so check each
 * one before reusing a bitmap you passed in.
 */
package com.ixvono.air.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.view.View;

import com.jalvalor.lib.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    /**
     * 使用inputStream读取drawable中图片
     */
    public static Bitmap loadRawBitmap(Context context, int resId) {
        // Opens the resource as a raw stream and decodes it at half width and half height, a
        // quarter of the pixels, so a 400x300 image comes back as 200x150. Any exception is
        // swallowed and null is returned, and the stream is closed in every case.
        Bitmap bmp = null;

        InputStream is = null;
        try {
            is = context.getResources().openRawResource(resId);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inSampleSize = 2;
            bmp = BitmapFactory.decodeStream(is, null, options);
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return bmp;
    }

    /**
     * Works like loadRawBitmap but with the caller's sampleSize. The decoder treats values of 1 or
     * less as 1 and rounds other values down to a power of two, so 3 acts as 2.
     */
    public static Bitmap loadRawBitmapSampled(Context context, int resId,
                                              int sampleSize) {
        Bitmap bmp = null;
        InputStream is = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            options.inSampleSize = sampleSize;
            options.inInputShareable = true;
            is = context.getResources().openRawResource(resId);
            bmp = BitmapFactory.decodeStream(is, null, options);

        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return bmp;
    }

    /**
     * Decodes imageFilePath upright through decodeFileWithExif, where only mNewHeight sets the
     * sample size against the image's large side. It then overwrites the same file with a PNG and
     * recycles the decoded bitmap. If decoding yields null, nothing is written and the file stays
     * as it was. PNG is lossless, so the quality of 90 has no effect.
     */
    public static void saveScaledPng(String imageFilePath, int mNewWidth, int mNewHeight) {

        Bitmap b = decodeFileWithExif(imageFilePath, mNewWidth, mNewHeight);
        if (b != null && !TextUtils.isEmpty(imageFilePath)) {
            FileOutputStream fileOut = null;
            try {
                fileOut = new FileOutputStream(new File(imageFilePath));
                b.compress(CompressFormat.PNG, 90, fileOut);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    fileOut.flush();
                    fileOut.close();
                    b.recycle();
                } catch (Throwable e) {
                    b.recycle();
                }

            }
        }
    }

    /**
     * 使用FileInputStream读取fileSystem里图片
     */
    public static Bitmap loadFileBitmapSized(String imagePath, int width,
                                             int height) {
        InputStream is = null;
        Bitmap b = null;
        // Decodes at half size in each dimension as RGB_565, which uses two bytes per pixel and
        // has no alpha channel. A missing file yields null.
        try {
            is = new FileInputStream(imagePath);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.outHeight = height;
            options.outWidth = width;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inSampleSize = 2;
            b = BitmapFactory.decodeStream(is, null, options);

        } catch (FileNotFoundException e) {

        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return b;
    }

    public static Bitmap loadFileBitmap(String imagePath) {

        InputStream is = null;
        Bitmap bitmap = null;
        // Like loadFileBitmapSized, but uses the decoder's default ARGB_8888 at four bytes per
        // pixel, so transparency is kept. It still samples by 2 and returns null when the file
        // does not exist.
        try {
            is = new FileInputStream(imagePath);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeStream(is, null, options);

        } catch (FileNotFoundException e) {
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    public static Bitmap toRoundedCorners(Bitmap src, int radius) {
        // Paints an anti-aliased rounded rectangle of the source's full size into a blank
        // ARGB_4444 bitmap, then draws src over it. If anything throws, src itself is returned, so
        // the caller may get back the same object it passed in.
        Bitmap output = null;
        try {
            output = Bitmap
                    .createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
            final RectF rectF = new RectF(rect);

            paint.setAntiAlias(true);

            canvas.drawRoundRect(rectF, radius, radius, paint);

            // SRC_IN keeps source colour only where the destination is already painted, which
            // leaves the corners outside the rounded rectangle transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(src, null, rect, paint);
        } catch (Exception e) {
            output = src;
        }

        return output;

    }

    /**
     * Method for decoding an image with a desired height, taking into account
     * its orientation, as indicated in the EXIF
     */
    public static Bitmap decodeFileWithExif(String filePath,
                                            int desiredSmallSideWidth, int desiredLargeSideWidth) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decoder fills only outWidth and outHeight and allocates
        // no pixels. The flag must be cleared before the second decodeFile, or that call would
        // also return no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;

        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        float scalingFactor = 1f;
        // Check if we should scale the height or the width when sampling down
        if (options.outHeight > options.outWidth) {
            // Example: a 3000x4000 portrait with desiredLargeSideWidth 800 gives 5.0. The decoder
            // rounds the sample size 5 down to 4, giving 750x1000. The large side, the height of a
            // portrait or the width of a landscape or square, is measured against the large target.
            scalingFactor = options.outHeight / (float) desiredLargeSideWidth;
        } else {
            scalingFactor = options.outWidth / (float) desiredLargeSideWidth;
        }
        // The truncated scaling factor is the inSampleSize, at least 1
        int sampleSize = (int) scalingFactor;
        options.inSampleSize = sampleSize <= 0 ? 1 : sampleSize;
        // RGB_565 halves memory compared with ARGB_8888 but drops alpha, so transparent areas come
        // out opaque.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;

        Bitmap preOOM = BitmapFactory.decodeFile(filePath, options);

        ExifInterface exif;
        // If the EXIF block cannot be read, the bitmap is returned as decoded, without rotation.
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
            exif = null;
        }
        if (exif != null) {
            // getAttribute gives null when the tag is absent. Null matches none of the values
            // below, as does any other orientation, so the bitmap is then left unrotated.
            String orientation = exif.getAttribute("Orientation");
            LogUtils.log("EXIF value", orientation);
            // Rotate the bitmap upright according to the EXIF orientation
            if ("6".equalsIgnoreCase(orientation)) {
                preOOM = rotateBitmap(preOOM, 90);
            } else if ("8".equalsIgnoreCase(orientation)) {
                preOOM = rotateBitmap(preOOM, 270);
            } else if ("3".equalsIgnoreCase(orientation)) {
                preOOM = rotateBitmap(preOOM, 180);
            }
        }
        return preOOM;
    }


    /**
     * Decodes filePath sampled down as far as its small side stays at least minSide, and further
     * if needed to stay within maxPixels pixels. Returns null when the file cannot be decoded.
     */
    public static Bitmap decodeBitmap(String filePath, int minSide, int maxPixels) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        // For a 4000x3000 file with minSide 1000 and maxPixels 1000000, this gives 3000 / 1000 = 3
        // and the pixel bound gives ceil(sqrt(12)) = 4. The larger value, 4, is used, producing
        // 1000x750. minSide must be positive, or the integer division throws.
        int sampleSize = Math.min(options.outWidth, options.outHeight) / minSide;
        // Sampling by n divides the pixel count by n squared, so the rounded-up square root of the
        // excess ratio is the smallest n that meets maxPixels. The double operand keeps the
        // product from overflowing int.
        int pixelBound = (int) Math.ceil(Math.sqrt(options.outWidth * (double) options.outHeight / maxPixels));
        options.inSampleSize = Math.max(1, Math.max(sampleSize, pixelBound));
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * The clockwise turn (0, 90, 180 or 270) that the EXIF orientation of filePath asks for, as in
     * decodeFileWithExif; 0 when there is none or it cannot be read.
     */
    public static int readPictureDegree(String filePath) {
        String orientation;
        try {
            orientation = new ExifInterface(filePath).getAttribute("Orientation");
        } catch (IOException e) {
            return 0;
        }
        // A missing tag is null and falls through to 0, as do unreadable files and any orientation
        // other than 6, 8 or 3.
        if ("6".equalsIgnoreCase(orientation)) {
            return 90;
        } else if ("8".equalsIgnoreCase(orientation)) {
            return 270;
        } else if ("3".equalsIgnoreCase(orientation)) {
            return 180;
        }
        return 0;
    }

    // Method to rotate a bitmap by a specified angle
    public static Bitmap rotateBitmap(Bitmap srcBitmap,
                                       int rotationPreference) {
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationPreference);

        // Creates a new filtered bitmap through the rotation matrix. For 90 or 270 degrees the
        // width and height swap, so 400x300 becomes 300x400. The source bitmap is not recycled
        // here.
        return Bitmap.createBitmap(srcBitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Lowers JPEG quality in steps of 5 from 100 until the size fits or quality reaches 0. The
     * last attempt is written even if it is still too large. sourceBitmap is always recycled, so
     * callers must not use it afterwards. Returns false if opening or writing the file fails.
     */
    public static boolean compressAndSaveJpeg(Bitmap sourceBitmap, String fullPath, int expectedMaxSizeKB) {
        if (sourceBitmap == null)
            return false;

        if (TextUtils.isEmpty(fullPath)) {
            return false;
        }

        int compressionRatio = 100;

        // Every attempt is encoded in memory, so only the final one reaches the disk. reset
        // empties the buffer before each retry.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        sourceBitmap.compress(CompressFormat.JPEG, 100, bos); // initial

        // The size test counts whole kilobytes by integer division. With a limit of 100, an output
        // of 103423 bytes rounds down to 100 and already passes. Quality then steps 95, 90 and so
        // on down to 0, at most 20 more encodings.
        while (bos.toByteArray().length / 1024 > expectedMaxSizeKB && compressionRatio > 0) {
            bos.reset();
            compressionRatio -= 5;
            sourceBitmap.compress(CompressFormat.JPEG, compressionRatio, bos);
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(fullPath));
            bos.writeTo(fos);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            try {
                fos.flush();
                fos.close();
            } catch (Throwable t) {
            } finally {
                sourceBitmap.recycle();
            }

        }
        return true;
    }

    /**
     * 保存经过压缩的jpeg图片
     */
    public static boolean saveJpegCompressed(Bitmap sourceBitmap,
                                             String fullPath, int expectedMaxSizeKB) {
        // Runs the same quality search and file write as compressAndSaveJpeg, but does not recycle
        // sourceBitmap, which stays the caller's to use and free. A failed write returns false
        // without logging.
        if (sourceBitmap == null)
            return false;

        if (TextUtils.isEmpty(fullPath)) {
            return false;
        }

        int compressionRatio = 100;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        sourceBitmap.compress(CompressFormat.JPEG, 100, bos);

        while (bos.toByteArray().length / 1024 > expectedMaxSizeKB && compressionRatio > 0) {
            bos.reset();
            compressionRatio -= 5;
            sourceBitmap.compress(CompressFormat.JPEG, compressionRatio, bos);

        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(fullPath));
            bos.writeTo(fos);
        } catch (Exception ex) {
            return false;
        } finally {
            try {
                fos.flush();
                fos.close();
            } catch (Throwable t) {
            }
        }

        return true;
    }


    public static void saveViewAsPng(View view, int bitmapWidth,
                                     int bitmapHeight, String fullpath) {
        FileOutputStream saveImg = null;
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                Bitmap.Config.ARGB_8888);
        // The view draws itself at its current layout into a canvas of bitmapWidth by
        // bitmapHeight. Content outside that area is clipped, and uncovered areas stay
        // transparent.
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        try {
            saveImg = new FileOutputStream(new File(fullpath));
            // scaleBitmap receives the bitmap's own size, so both scale factors are 1.0. The PNG
            // quality of 80 below is ignored because PNG is lossless.
            bitmap = scaleBitmap(bitmap, bitmapWidth, bitmapHeight);

            bitmap.compress(CompressFormat.PNG, 80, saveImg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                saveImg.flush();
                saveImg.close();
                bitmap.recycle();
            } catch (Throwable e) {
            }
        }
    }

    public static Bitmap captureView(View view, int width, int height) {
        // Draws the view the same way as saveViewAsPng but writes no file. The caller owns the
        // returned ARGB_8888 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;

    }

    public static Bitmap scaleBitmap(Bitmap bm, int expectedWidth, int expectedHeight) {
        int currentWidth = bm.getWidth();
        int currentHeight = bm.getHeight();

        Matrix matrix = new Matrix();
        // Width and height scale independently, so the aspect ratio is not kept: 200x100 to
        // 100x100 gives factors 0.5 and 1.0. The float cast keeps a shrinking ratio from
        // truncating to 0. The input bitmap is not recycled.
        float scaleWidth = ((float) expectedWidth) / currentWidth;
        float scaleHeight = ((float) expectedHeight) / currentHeight;
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, currentWidth,
                currentHeight, matrix, true);
        return newbm;
    }

}
