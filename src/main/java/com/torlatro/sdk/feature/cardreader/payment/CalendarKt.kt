/*
 * Extension properties that pack a Calendar's time or date into decimal-digit NumericSequences and
 * expose its zone offset.
 */
@file:JvmName("CalendarKt")

package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.NumericSequence
import java.util.Calendar

/**
 * Packs hour, minute and second as decimal digit pairs, so 14:05:09 gives 140509.
 */
internal val Calendar.HHMMSS: NumericSequence
    get() = NumericSequence.of(100L * 100L * get(Calendar.HOUR_OF_DAY) + 100L * get(Calendar.MINUTE) + get(
        Calendar.SECOND))

/**
 * Calendar months are zero-based, hence the +1; the year keeps only its last two digits.
 */
internal val Calendar.YYMMDD: NumericSequence
    get() = NumericSequence.of(10_000L * (get(Calendar.YEAR) % 100) + 100L * (get(Calendar.MONTH) + 1) + get(
        Calendar.DAY_OF_MONTH))

/**
 * The zone offset at the calendar's instant (daylight saving included), in whole seconds.
 */
internal val Calendar.offsetInSeconds: Long
    get() = timeZone.getOffset(timeInMillis) / 1000L
