/*
 * Single-field data class: server_id is a nullable Long, so every reader has to handle null.
 */
package eu.dalmedex.libpretixsync.sqldelight.itemCategory

public data class SelectServerIdsByEventSlug(
    public val server_id: Long?,
)
