/*
 * Maps java.util.Date values to date-only database columns, using UTC in both directions so the
 * result does not depend on the JVM's default zone.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.ColumnAdapter

import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

class PostgresJavaUtilDateAdapter: ColumnAdapter<Date, LocalDate> {
    override fun decode(databaseValue: LocalDate): Date {
        val instant = databaseValue.atStartOfDay(ZoneId.of("UTC")).toInstant()
        return Date.from(instant)
    }

    override fun encode(value: Date): LocalDate {
        // Encoding drops the time of day, so decoding returns midnight UTC of that day rather than
        // the original instant.
        return value.toInstant().atZone(ZoneId.of("UTC")).toLocalDate()
    }
}
