package com.prinolix.qrcode.guizhou.duyun.utils;

/**
 * Base64 without flags (android.util.Base64 needs them).
 */
public class Base64 {
    /**
     * DEFAULT accepts padding and line breaks. Malformed input throws IllegalArgumentException.
     */
    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
