/*
 * Converts Kotlin Long IDs to Int database columns and widens them back on read.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.ColumnAdapter

class PostgresIdAdapter: ColumnAdapter<Long, Int> {
    override fun decode(databaseValue: Int): Long {
        return databaseValue.toLong()
    }

    override fun encode(value: Long): Int {
        // Values outside the Int range, such as 3000000000, are rejected rather than silently
        // wrapped by toInt().
        if (value < Int.MIN_VALUE || value > Int.MAX_VALUE) {
            throw IllegalArgumentException("ID value exceeds integer range")
        }
        return value.toInt()
    }
}
