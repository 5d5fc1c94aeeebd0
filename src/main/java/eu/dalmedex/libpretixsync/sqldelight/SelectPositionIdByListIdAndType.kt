/*
 * Wraps one nullable Long position; two instances are equal when their positions match.
 */
package eu.dalmedex.libpretixsync.sqldelight

data class SelectPositionIdByListIdAndType (
    val position: Long?
)
