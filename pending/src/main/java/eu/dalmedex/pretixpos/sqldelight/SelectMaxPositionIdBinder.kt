/*
 * Binds the query's receipt_id as a long at index 0, the single parameter this statement takes.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SelectMaxPositionIdBinder(
  private val query: PosReceiptLineQueries.SelectMaxPositionIdQuery,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, query.receipt_id)
  }
}
