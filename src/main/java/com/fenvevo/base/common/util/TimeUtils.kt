/*
 * Formats a Date as GMT text with a fixed US locale, so the output does not depend on device
 * settings. A new SimpleDateFormat per call avoids sharing that non-thread-safe class.
 */
package com.fenvevo.base.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeUtils {
    /** The date and time in GMT, e.g. "2024-05-03 14:02:11 GMT". */
    @JvmStatic
    fun getGMTDateAndTime(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'GMT'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("GMT") }
            .format(date)
}
