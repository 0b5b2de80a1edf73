/*
 * Replaces null text with an empty string.
 */
package com.jalvalor.lib.util;

public final class TextConverter {

    /**
     * Text as a JSON value: null becomes "" so the key is kept.
     */
    public static String convert(String text) {
        return text == null ? "" : text;
    }
}
