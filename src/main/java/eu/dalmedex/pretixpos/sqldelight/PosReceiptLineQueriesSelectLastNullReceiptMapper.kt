/*
 * Reads column 0 as a nullable Long and hands it to mapper, so NULL arrives as null.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlCursor

internal class PosReceiptLineQueriesSelectLastNullReceiptMapper<T : Any>(
  private val mapper: (position_id: Long?) -> T,
) : (SqlCursor) -> T {
  override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getLong(0)
  )
}
