/*
 * Small static helpers: one sets the brightness of an activity's window, and one formats a
 * distance in meters for display.
 */
package com.prinolix.qrcode.guizhou.duyun.bigtools;

import android.app.Activity;
import android.view.WindowManager;

public class BigUtils {

    /** 设置当前窗口亮度 0-255 */
    public static void setLight(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps 0–255 onto the 0–1 float the window expects; for example 255 gives 1.0.
        lp.screenBrightness = brightness / 255.0f;
        activity.getWindow().setAttributes(lp);
    }

    /** 米 → "x米" 或 "x.x公里" */
    public static String formToKm(int meter) {
        if (meter < 1000) {
            return meter + "米";
        }
        // 999 gives "999米", and 1500 gives "1.5公里".
        return String.format(java.util.Locale.CHINA, "%.1f公里", meter / 1000.0);
    }
}
