package com.ixvono.air.fb.input;

import android.text.InputFilter;
import android.text.Spanned;

/** Cuts input to the room left below maxLength characters; the text it replaces counts as room. */
final class MaxLengthFilter extends InputFilter.LengthFilter {
    final int maxLength;
    MaxLengthFilter(int max, int maxLength) {
        super(max);
        this.maxLength = maxLength;
    }

    /**
     * Input passes unchanged while it fits, is cut to the room left when longer, and is refused
     * when no room is left.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            source = "";
        } else if (keep < end - start) {
            source = source.subSequence(start, start + keep);
        }

        return source;
    }
}
