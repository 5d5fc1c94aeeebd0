/*
 * Pairs a QuotaId with an ItemId; both fields are nullable.
 */
package eu.dalmedex.libpretixsync.sqldelight

public data class Quota_Item(
  public val QuotaId: Long?,
  public val ItemId: Long?,
)
