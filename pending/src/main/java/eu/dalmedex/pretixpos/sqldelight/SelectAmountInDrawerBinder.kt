/*
 * Binds the training flag as a boolean at index 0 and the closing value as a long at index 1, in
 * placeholder order.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SelectAmountInDrawerBinder(
  private val query: PosReceiptLineQueries.SelectAmountInDrawerQuery,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindBoolean(0, query.training)
    statement.bindLong(1, query.closing)
  }
}
