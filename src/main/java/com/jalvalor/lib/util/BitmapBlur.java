/*
 * blur reads all pixels into one int array, runs blurPass first along rows and then along columns,
 * and writes the array back. Each pass replaces a pixel with the plain average of its neighbours
 * within radius, and the window shrinks at the edges.
 */
package com.jalvalor.lib.util;

import android.graphics.Bitmap;

/**
 * Box blur of a bitmap (a horizontal and a vertical pass).
 */
public final class BitmapBlur {

    /**
     * Blurs with the given radius in pixels. With reuseInput the bitmap itself (which must be
     * mutable) is blurred and returned; otherwise a blurred copy is returned.
     */
    public static Bitmap blur(Bitmap source, int radius, boolean reuseInput) {
        // The copy keeps the source config and is made mutable so that setPixels can write into
        // it.
        Bitmap bitmap = reuseInput ? source : source.copy(source.getConfig(), true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // A radius below 1 or an empty bitmap returns the bitmap (copied when reuseInput is false)
        // with no change.
        if (radius < 1 || w == 0 || h == 0) {
            return bitmap;
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Row pass: lines of w pixels, neighbours 1 apart, line starts w apart. The column pass
        // swaps these, stepping by w inside a line and by 1 between lines.
        blurPass(pixels, w, h, radius, 1, w);
        blurPass(pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours within radius along lines of the given length; step
     * is the distance between neighbours, lineStep between the starts of lines.
     */
    private static void blurPass(int[] pixels, int length, int lines, int radius, int step, int lineStep) {
        // Each line is copied first so that the averages use this pass's input values, not values
        // already overwritten.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[base + i * step];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0;
                // The window is clipped to the line. With radius 2 at i = 0 it spans 0..2, so n is
                // 3 rather than 5.
                int from = Math.max(0, i - radius), to = Math.min(length - 1, i + radius);
                for (int k = from; k <= to; k++) {
                    int c = line[k];
                    // The unsigned shift keeps alpha in 0..255 even for opaque pixels, whose int
                    // is negative.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int n = to - from + 1;
                // Integer division rounds down: reds of 10, 11 and 11 give 10.
                pixels[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
