/*
 * Binds receipt_id at index 0 and addon_to_id at index 1. Both are longs, so swapping them still
 * compiles but puts each value in the wrong placeholder.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SelectAddonsBinder(
  private val query: PosReceiptLineQueries.SelectAddonsQuery,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, query.receipt_id)
    statement.bindLong(1, query.addon_to_id)
  }
}
