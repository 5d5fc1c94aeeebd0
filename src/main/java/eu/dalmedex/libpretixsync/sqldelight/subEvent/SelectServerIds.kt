package eu.dalmedex.libpretixsync.sqldelight.subEvent

/**
 * One row of the query: the server id, which may be null.
 */
public data class SelectServerIds(
    public val server_id: Long?,
)
