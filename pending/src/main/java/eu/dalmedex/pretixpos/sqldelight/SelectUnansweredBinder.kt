/*
 * Binds receipt_id as a long at index 0, the lone parameter of the wrapped query.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SelectUnansweredBinder(
  private val query: PosReceiptLineQueries.SelectUnansweredQuery,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, query.receipt_id)
  }
}
