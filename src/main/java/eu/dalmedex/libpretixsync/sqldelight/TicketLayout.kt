/*
 * Immutable value holding one ticket layout record with its identifiers, slug, default flag and
 * JSON.
 */
package eu.dalmedex.libpretixsync.sqldelight

public data class TicketLayout(
  public val id: Long,
  public val background_filename: String?,
  public val event_slug: String?,
  public val is_default: Boolean,
  public val json_data: String?,
  public val server_id: Long?,
)
