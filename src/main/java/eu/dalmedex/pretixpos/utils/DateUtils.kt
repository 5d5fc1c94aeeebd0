package eu.dalmedex.pretixpos.utils

import java.time.DayOfWeek
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.WeekFields
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/** The seven days of the week, starting with the default locale's first day. */
fun daysOfWeekFromLocale(): Array<DayOfWeek> {
    val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
    val days = DayOfWeek.values()
    return Array(7) { days[(firstDayOfWeek.ordinal + it) % 7] }
}

/** The same instant in the same time zone. */
fun DateTime.toZonedDateTime(): ZonedDateTime =
    ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.of(zone.id, ZoneId.SHORT_IDS))

/** The same instant in the same time zone. */
fun ZonedDateTime.toJodaDateTime(): DateTime =
    DateTime(toInstant().toEpochMilli(), DateTimeZone.forTimeZone(java.util.TimeZone.getTimeZone(zone)))
