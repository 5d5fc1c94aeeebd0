package eu.dalmedex.libpretixsync.sqldelight.questionnaire

/**
 * One row of the query: the server id, which may be null.
 */
public data class SelectServerIdsByEventSlug(
    public val server_id: Long?,
)
