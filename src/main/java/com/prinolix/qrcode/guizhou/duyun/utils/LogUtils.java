/*
 * Writes error-level logs under one fixed tag; a null message prints as "null".
 */
package com.prinolix.qrcode.guizhou.duyun.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "GYDZ";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
