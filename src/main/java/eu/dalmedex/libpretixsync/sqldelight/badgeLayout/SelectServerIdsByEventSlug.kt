/*
 * Data class with one nullable Long, server_id; two instances are equal when their server_id
 * values match, both null included.
 */
package eu.dalmedex.libpretixsync.sqldelight.badgeLayout

public data class SelectServerIdsByEventSlug(
    public val server_id: Long?,
)
