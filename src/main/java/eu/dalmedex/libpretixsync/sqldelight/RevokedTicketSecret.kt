/*
 * Row of the RevokedTicketSecret table: only id is non-null, and every other column may hold null.
 */
package eu.dalmedex.libpretixsync.sqldelight

data class RevokedTicketSecret (
        val id: Long,
        val created: kotlin.String?,
        val event_slug: kotlin.String?,
        val json_data: kotlin.String?,
        val secret: kotlin.String?,
        val server_id: Long?
)
