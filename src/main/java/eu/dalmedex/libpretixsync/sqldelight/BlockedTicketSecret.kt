/*
 * Holds one BlockedTicketSecret row: id and blocked are required, and every other column may be
 * null.
 */
package eu.dalmedex.libpretixsync.sqldelight

public data class BlockedTicketSecret(
  public val id: Long,
  public val blocked: Boolean,
  public val event_slug: String?,
  public val json_data: String?,
  public val secret: String?,
  public val server_id: Long?,
  public val updated: String?,
)
