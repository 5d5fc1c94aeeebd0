/*
 * Passes column 0, read as a nullable Long, to mapper, so an empty maximum arrives as null.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlCursor

internal class PosReceiptLineQueriesSelectMaxPositionIdMapper<T : Any>(
  private val mapper: (position_id: Long?) -> T,
) : (SqlCursor) -> T {
  override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getLong(0)
  )
}
