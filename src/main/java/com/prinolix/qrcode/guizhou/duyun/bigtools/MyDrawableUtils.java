/*
 * Thin static wrappers that resolve a drawable or a color resource id through ContextCompat, which
 * picks the call that suits the running platform level.
 */
package com.prinolix.qrcode.guizhou.duyun.bigtools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class MyDrawableUtils {
    public static Drawable getDrawble(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
