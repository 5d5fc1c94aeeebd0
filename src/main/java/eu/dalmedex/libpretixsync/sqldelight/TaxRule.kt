/*
 * Holds one tax rule row, with its rule data kept as JSON text.
 */
package eu.dalmedex.libpretixsync.sqldelight

public data class TaxRule(
  public val id: Long,
  public val event_slug: String?,
  public val json_data: String?,
  public val server_id: Long?,
)
