/*
 * Stores Booleans in Long columns, writing 1 for true and 0 for false.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.ColumnAdapter

class PostgresLongBooleanAdapter: ColumnAdapter<Boolean, Long> {
    override fun decode(databaseValue: Long): Boolean {
        // Any other stored number, such as 2 or -1, throws instead of being read as true.
        return when (databaseValue) {
            0L -> false
            1L -> true
            else -> throw IllegalArgumentException("Value must be 0L or 1L")
        }
    }

    override fun encode(value: Boolean): Long {
        return if (value) {
            1
        } else {
            0
        }
    }
}
