/*
 * Checks mobile numbers by pattern only.
 */
package com.jalvalor.lib.util;

import java.util.regex.Pattern;

public final class PhoneUtils {

    /**
     * matches requires the whole string to fit, so spaces, a +86 prefix or a 12th digit all fail.
     */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    /**
     * True for a mainland China mobile number: 11 digits starting with 13-19.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
