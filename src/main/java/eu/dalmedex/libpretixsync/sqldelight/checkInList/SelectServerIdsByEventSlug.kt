/*
 * Data class with a lone nullable server_id Long; copy(server_id = x) returns a changed instance.
 */
package eu.dalmedex.libpretixsync.sqldelight.checkInList

public data class SelectServerIdsByEventSlug(
    public val server_id: Long?,
)
