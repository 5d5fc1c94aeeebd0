/*
 * Binds the training flag as a boolean at index 0, then binds closing_id as a long at index 1.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SelectSumsForClosingBinder(
  private val query: PosReceiptLineQueries.SelectSumsForClosingQuery,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindBoolean(0, query.training)
    statement.bindLong(1, query.closing_id)
  }
}
