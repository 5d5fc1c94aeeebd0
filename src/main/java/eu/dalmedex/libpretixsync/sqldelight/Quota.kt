/*
 * Holds one quota row; only id is non-null, and every other column may be null.
 */
package eu.dalmedex.libpretixsync.sqldelight

public data class Quota(
  public val id: Long,
  public val available: Boolean?,
  public val available_number: Long?,
  public val event_slug: String?,
  public val json_data: String?,
  public val server_id: Long?,
  public val size: Long?,
  public val subevent_id: Long?,
)
