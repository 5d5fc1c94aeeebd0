/*
 * Converts Date values to epoch-millisecond Longs and back, losslessly.
 */
package com.stripe.offlinemode.storage

import java.util.Date

internal class DateTimeConverter {
    fun toTimeMs(date: Date): Long = date.time

    fun toDate(timeMs: Long): Date = Date(timeMs)
}
