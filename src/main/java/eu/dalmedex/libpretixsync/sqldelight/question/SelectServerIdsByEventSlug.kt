package eu.dalmedex.libpretixsync.sqldelight.question

/**
 * One row of the query: the server id, which may be null.
 */
public data class SelectServerIdsByEventSlug(
    public val server_id: Long?,
)
