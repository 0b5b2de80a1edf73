/*
 * Replaces each inserted piece of text with its NFKC form.
 */
package com.jalvalor.lib.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.text.Normalizer;

/**
 * Brings typed text into Unicode NFKC form (e.g. full-width letters and digits become the plain
 * ones).
 */
public class NormalizingInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        String normalized = Normalizer.normalize(text, Normalizer.Form.NFKC);
        // Returning null keeps the original input together with its spans. A normalized result
        // replaces it and may differ in length; for example, the ligature ﬁ becomes two letters.
        return normalized.equals(text) ? null : normalized;
    }
}
