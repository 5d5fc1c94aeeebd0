/*
 * Static helpers that pack Calendar fields into decimal-digit NumericSequences and report the zone
 * offset in seconds.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import com.torlatro.sdk.feature.cardreader.readers.core.NumericSequence;

import java.util.Calendar;

public abstract class CalendarKt {

    /**
     *  Extracts current time.
     */
    public static final NumericSequence getHHMMSS(final Calendar calendar) {
        // Packs the time as HHMMSS, so 14:05:09 gives 14*10000 + 5*100 + 9 = 140509. An hour below
        // 10 leaves the long with fewer than six digits.
        long value = calendar.get(Calendar.HOUR_OF_DAY) * 10000L +
            calendar.get(Calendar.MINUTE) * 100 +
            calendar.get(Calendar.SECOND);
        return NumericSequence.Companion_2.of(value);
    }

    public static final long getOffsetInSeconds(final Calendar calendar) {
        // The offset is taken at the calendar's own instant, so daylight saving is included;
        // 3600000 ms becomes 3600.
        return calendar.getTimeZone().getOffset(
            calendar.getTimeInMillis()) / 1000L;
    }

    public static final NumericSequence getYYMMDD(final Calendar calendar) {
        // Uses a two-digit year and a 1-based month: YEAR%100 = 24, MONTH = 2 and DAY_OF_MONTH = 7
        // give 24*10000 + 3*100 + 7 = 240307.
        long value = calendar.get(Calendar.YEAR) % 100 * 10000L +
            (calendar.get(Calendar.MONTH) + 1) * 100 +
            calendar.get(Calendar.DAY_OF_MONTH);
        return NumericSequence.Companion_2.of(value);
    }
}
