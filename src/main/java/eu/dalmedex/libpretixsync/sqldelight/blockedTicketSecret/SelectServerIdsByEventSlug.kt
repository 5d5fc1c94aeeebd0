/*
 * Holds one nullable Long, server_id; the data class supplies equals, hashCode, copy and
 * component1.
 */
package eu.dalmedex.libpretixsync.sqldelight.blockedTicketSecret

public data class SelectServerIdsByEventSlug(
    public val server_id: Long?,
)
