/*
 * Holds one question row; only id and required are non-null.
 */
package eu.dalmedex.libpretixsync.sqldelight

data class Question (
    val id: Long,
    val event_slug: String?,
    val json_data: String?,
    val position: Long?,
    val required: Boolean,
    val server_id: Long?,
)
