package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.ColumnAdapter
import java.util.Date

data class SubEvent (
  val id: Long,
  val active: Boolean,
  val date_from: Date?,
  val date_to: Date?,
  val event_slug: String?,
  val json_data: String?,
  val server_id: Long?
) {
  /**
   * Converts the two Date columns to and from their stored text.
   */
  class Adapter(
    val date_fromAdapter: ColumnAdapter<Date, String>,
    val date_toAdapter: ColumnAdapter<Date, String>
  )
}
