/*
 * Immutable category record; only id and is_addon must be set, and server_id may be null.
 */
package eu.dalmedex.libpretixsync.sqldelight

data class ItemCategory (
    val id: Long,
    val event_slug: String?,
    val is_addon: Boolean,
    val json_data: String?,
    val position: Long?,
    val server_id: Long?
)
