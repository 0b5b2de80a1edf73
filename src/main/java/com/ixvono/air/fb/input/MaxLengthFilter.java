package com.ixvono.air.fb.input;

import android.text.InputFilter;
import android.text.Spanned;

/** Rejects any further input once the field already holds maxLength characters. */
final class MaxLengthFilter extends InputFilter.LengthFilter {
    final int maxLength;
    MaxLengthFilter(int max, int maxLength) {
        super(max);
        this.maxLength = maxLength;
    }

    /**
     * Checks only the current length. Input passes unchanged while dest is shorter than maxLength,
     * whatever its own length.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String currentString = dest.toString();
        if (currentString.length() >= maxLength) {
            source = "";
        }

        return source;
    }
}
