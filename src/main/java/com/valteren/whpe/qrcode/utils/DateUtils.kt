/*
 * Builds a new formatter on each call, so none is shared across threads; the time zone is the
 * device default.
 */
package com.valteren.whpe.qrcode.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /** Current time as yyyyMMddHHmmss. */
    @JvmStatic
    fun getYYYYMMddHHmmss(): String {
        return SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())
    }
}
