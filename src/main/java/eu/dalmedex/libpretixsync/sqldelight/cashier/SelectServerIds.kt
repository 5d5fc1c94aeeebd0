/*
 * Data class carrying one nullable server_id Long, with no event slug field beside it.
 */
package eu.dalmedex.libpretixsync.sqldelight.cashier

public data class SelectServerIds(
    public val server_id: Long?,
)
