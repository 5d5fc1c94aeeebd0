/*
 * Immutable item record: id, server_id, active and admission are required, while category, layout,
 * position, picture and JSON fields may be null.
 */
package eu.dalmedex.libpretixsync.sqldelight

data class Item (
    val id: Long,
    val active: Boolean,
    val admission: Boolean,
    val category_id: Long?,
    val checkin_text: String?,
    val event_slug: String?,
    val json_data: String?,
    val picture_filename: String?,
    val position: Long?,
    val server_id: Long,
    val ticket_layout_id: Long?,
    val ticket_layout_pretixpos_id: Long?
)
