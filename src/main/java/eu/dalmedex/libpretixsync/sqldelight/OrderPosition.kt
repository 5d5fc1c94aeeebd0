/*
 * Carries one order position as an immutable value, where every field except id may be null.
 */
package eu.dalmedex.libpretixsync.sqldelight

/**
 * Data class equality compares all eleven fields, so differing json_data makes otherwise identical
 * positions unequal.
 */
data class OrderPosition(
    val id: Long,
    val attendee_email: String?,
    val attendee_name: String?,
    val item: Long?,
    val json_data: String?,
    val order_ref: Long?,
    val positionid: Long?,
    val secret: String?,
    val server_id: Long?,
    val subevent_id: Long?,
    val variation_id: Long?,
)
