/*
 * Parses and formats timestamps in GMT with two shared lenient SimpleDateFormat patterns, one with
 * milliseconds and one without, and renders the device's current offset from GMT. asDateWithMs
 * tries the millisecond pattern first, then the plain one, and falls back to the current time.
 */
package com.fenvevo.merchant.reader.offline.utils

import com.fenvevo.android.logging.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

internal object OfflineTimeUtils {
    private val GMT_FORMAT_FULL =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
            isLenient = true
        }

    private val GMT_FORMAT_FULL_MILLI =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
            isLenient = true
        }

    fun asDateWithMs(date: String?): Date {
        val safeDate =
            when {
                // Null or empty input returns the current time without any parsing.
                date.isNullOrEmpty() -> {
                    return Date()
                }

                // The Z pattern letter expects a numeric offset, so every 'Z' becomes "+0000"; a
                // value ending "ss.SSSZ" ends "ss.SSS+0000" instead.
                date.contains("Z") -> {
                    date.replace("Z", "+0000")
                }

                else -> {
                    date
                }
            }
        return try {
            GMT_FORMAT_FULL_MILLI.parse(safeDate)
        } catch (e: Exception) {
            Log.d("Failed to parse $safeDate. Trying without the milliseconds")
            try {
                GMT_FORMAT_FULL.parse(safeDate)
            } catch (ex: Exception) {
                // Both patterns failed, so the current time is returned in place of a parsed date.
                Log.e("asDateWithMs could not parse the input value: $safeDate", e)
                Date()
            }
        }
    }

    fun getCurrentDateAndTime(): String {
        return GMT_FORMAT_FULL.format(Date())
    }

    fun getGMT(): String {
        // The offset covers daylight saving at the current instant. For -330 minutes, hours is 5
        // and minutes is 30, and the negative sign picks "GMT-05:30".
        val offsetMinutes = TimeZone.getDefault().getOffset(Date().time) / 1000 / 60
        val hoursOffset = abs(offsetMinutes / 60)
        val minutesOffset = abs(offsetMinutes % 60)
        return String.format(
            Locale.ENGLISH,
            if (offsetMinutes < 0) AM else PM,
            hoursOffset,
            minutesOffset
        )
    }

    fun getGMTDateAndTime(time: Long): String {
        return getGMTDateAndTime(Date(time))
    }

    fun getGMTDateAndTime(date: Date): String {
        return GMT_FORMAT_FULL.format(date)
    }

    /**
     * AM holds the format for negative offsets and PM the one for zero or positive offsets.
     */
    private const val AM = "GMT-%02d:%02d"
    private const val PM = "GMT+%02d:%02d"
}
