/*
 * Derives date ranges around now (today, six days back, the current week and month) plus start and
 * end of a day, reading the clock and default locale again on every property access. Week bounds
 * depend on firstDayOfWeek, which is only ever Sunday or Monday, so lastDayOfWeek is Saturday or
 * Sunday.
 */
package com.fenvevo.core.datetime.utils

import java.time.DayOfWeek
import java.time.OffsetDateTime
import java.time.temporal.TemporalAdjusters
import java.util.Calendar
import java.util.Locale

val today: OffsetDateTime
    get() = OffsetDateTime.now()

val sixDaysAgo: OffsetDateTime
    get() = today.minusDays(6)

val firstDateOfWeek: OffsetDateTime
    get() = today.with(TemporalAdjusters.previousOrSame(firstDayOfWeek))

val lastDateOfWeek: OffsetDateTime
    get() = today.with(TemporalAdjusters.nextOrSame(lastDayOfWeek))

val firstDayOfMonth: OffsetDateTime
    get() = today.with(TemporalAdjusters.firstDayOfMonth())

val lastDayOfMonth: OffsetDateTime
    get() = today.with(TemporalAdjusters.lastDayOfMonth())

val lastDayOfWeek: DayOfWeek
    get() = firstDayOfWeek.plus(6)

// Only Sunday or Monday are used as the first day of the week
val firstDayOfWeek: DayOfWeek
    get() {
        val calendarFirstDayOfWeek = Calendar.getInstance(Locale.getDefault()).firstDayOfWeek
        // Calendar numbers Sunday as 1, so the offset from Sunday maps it to DayOfWeek; for
        // example, Monday (2) gives SUNDAY.plus(1), which is MONDAY.
        val firstDayOfWeek = DayOfWeek.SUNDAY.plus((calendarFirstDayOfWeek - Calendar.SUNDAY).toLong())

        return if (firstDayOfWeek == DayOfWeek.SUNDAY) DayOfWeek.SUNDAY else DayOfWeek.MONDAY
    }

fun OffsetDateTime.startOfDay(): OffsetDateTime = this
    .withHour(0)
    .withMinute(0)
    .withSecond(0)
    .withNano(0)

fun OffsetDateTime.endOfDay(): OffsetDateTime = this
    .withHour(23)
    .withMinute(59)
    .withSecond(59)
    .withNano(999999999)
