/*
 * Holds one ReusableMedium row, plus the adapter hook that converts its expires Date to and from
 * the String stored in the database.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.ColumnAdapter
import java.util.Date

data class ReusableMedium(
  val id: Long,
  val active: Boolean,
  val customer_id: Long?,
  val expires: Date?,
  val identifier: String?,
  val json_data: String?,
  val linked_giftcard_id: Long?,
  val server_id: Long?,
  val type: String?
) {
  /**
   * Stores expires as a nullable text column.
   */
  class Adapter(val expiresAdapter: ColumnAdapter<Date, String>)
}
