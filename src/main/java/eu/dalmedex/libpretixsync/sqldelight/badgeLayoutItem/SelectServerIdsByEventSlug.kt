/*
 * Single nullable server_id Long in a data class, a separate type from same-named classes in
 * sibling packages.
 */
package eu.dalmedex.libpretixsync.sqldelight.badgeLayoutItem

public data class SelectServerIdsByEventSlug(
    public val server_id: Long?,
)
