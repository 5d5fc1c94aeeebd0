/*
 * Stores OffsetDateTime as epoch milliseconds and always decodes to UTC, so the original offset
 * and any sub-millisecond precision are not kept.
 */
package eu.dalmedex.pretixpos.database

import app.cash.sqldelight.ColumnAdapter
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset

class TimestampAdapter : ColumnAdapter<OffsetDateTime, Long> {
    override fun decode(databaseValue: Long): OffsetDateTime =
        OffsetDateTime.ofInstant(Instant.ofEpochMilli(databaseValue), ZoneOffset.UTC)

    override fun encode(value: OffsetDateTime): Long =
        value.toInstant().toEpochMilli()

}
