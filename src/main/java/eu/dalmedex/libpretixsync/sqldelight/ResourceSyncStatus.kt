/*
 * Holds one row of the ResourceSyncStatus table, where every column except id may be null.
 */
package eu.dalmedex.libpretixsync.sqldelight

data class ResourceSyncStatus(
  val id: Long,
  val event_slug: String?,
  val last_modified: String?,
  val meta: String?,
  val resource: String?,
  val status: String?
)
