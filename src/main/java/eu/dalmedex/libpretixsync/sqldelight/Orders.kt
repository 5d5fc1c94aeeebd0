/*
 * Holds one order row as plain values; every column except id and checkin_attention may be null.
 */
package eu.dalmedex.libpretixsync.sqldelight

data class Orders (
    val id: Long,
    val checkin_attention: Boolean,
    val checkin_text: String?,
    val code: String?,
    val deleteAfterTimestamp: Long?,
    val email: String?,
    val event_slug: String?,
    val json_data: String?,
    val status: String?,
    val valid_if_pending: Boolean?,
)
