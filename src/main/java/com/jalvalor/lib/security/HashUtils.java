/*
 * Computes the MD5 digest of the text's UTF-8 bytes and writes each byte as two lowercase hex
 * digits, giving a 32-character string.
 */
package com.jalvalor.lib.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lowercase hex.
 */
public final class HashUtils {

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // High nibble first; masking with 0xf drops the sign extension of negative bytes,
                // so byte 0xA3 gives 'a' then '3'.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform must provide both MD5 and UTF-8, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }
}
