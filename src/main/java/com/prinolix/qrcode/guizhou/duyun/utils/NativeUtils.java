/*
 * Loads native-lib on first class use and declares one native method.
 */
package com.prinolix.qrcode.guizhou.duyun.utils;

import android.content.Context;

public class NativeUtils {
    static {
        System.loadLibrary("native-lib");
    }

    public native static String checkSignature(Context context);

}
