/*
 * Binds positionid before receipt_id, at indices 0 and 1, so this order must match the order of
 * the statement's placeholders.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SelectByPositionIdBinder(
  private val query: PosReceiptLineQueries.SelectByPositionIdQuery,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, query.positionid)
    statement.bindLong(1, query.receipt_id)
  }
}
