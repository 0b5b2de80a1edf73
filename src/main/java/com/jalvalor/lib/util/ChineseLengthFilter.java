/*
 * Caps the weighted length of an EditText's content. filter first weighs the text that remains
 * after the edit, then admits source characters one at a time while the total stays within max.
 */
package com.jalvalor.lib.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits the length of the text, counting a non-ASCII (e.g. Chinese) character as 2 and any other
 * as 1. Input that would pass the limit is cut.
 */
public class ChineseLengthFilter implements InputFilter {

    private final int max;

    public ChineseLengthFilter(int max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the weight of dest minus the part being replaced. For example, with max 10 and
        // dest "abcd" the kept weight is 4, so three typed Chinese characters bring it to 10 and
        // are all admitted, while a fourth would be cut.
        int kept = weight(dest, 0, dest.length()) - weight(dest, dstart, dend);
        int i = start;
        while (i < end && kept + weight(source, i, i + 1) <= max) {
            kept += weight(source, i, i + 1);
            i++;
        }
        // Returning null lets the framework insert the whole input unchanged; otherwise only the
        // admitted prefix is inserted.
        return i == end ? null : source.subSequence(start, i);
    }

    private static int weight(CharSequence text, int start, int end) {
        int n = 0;
        for (int i = start; i < end; i++) {
            // Weight is counted per UTF-16 char, so a character outside the BMP, stored as two
            // surrogates, weighs 4.
            n += text.charAt(i) > 127 ? 2 : 1;
        }
        return n;
    }
}
