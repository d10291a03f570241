/*
 * Static display formatters that keep no state: one turns seconds into minutes or hours, and one
 * rewrites a timestamp with a pattern.
 */
package com.prinolix.qrcode.guizhou.duyun.bigtools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** 秒 → "x分钟" 或 "x小时x分钟" */
    public static String formToTime(int second) {
        // Rounds up to whole minutes: 61 s gives "2分钟", 3600 s gives "1小时0分钟", and 0 gives "0分钟".
        int minute = (second + 59) / 60;
        if (minute < 60) {
            return minute + "分钟";
        }
        return minute / 60 + "小时" + minute % 60 + "分钟";
    }

    /** A time (milliseconds, or yyyyMMddHHmmss) written with pattern; other text as it is. */
    public static String getNowtext(String time, String pattern) {
        // Null gives an empty string, and any text that is not all digits is returned unchanged.
        if (time == null || !time.matches("\\d+")) {
            return time == null ? "" : time;
        }
        SimpleDateFormat out = new SimpleDateFormat(pattern, Locale.CHINA);
        // Exactly 14 digits are read as yyyyMMddHHmmss; any other digit string is read as epoch
        // milliseconds.
        if (time.length() == 14) {
            try {
                return out.format(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(time));
            } catch (ParseException e) {
                return time;
            }
        }
        return out.format(new Date(Long.parseLong(time)));
    }
}
