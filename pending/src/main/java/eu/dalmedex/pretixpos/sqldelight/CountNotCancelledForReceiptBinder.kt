/*
 * Binds the wrapped query's receipt_id as a long at zero-based index 0, the statement's only
 * parameter.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class CountNotCancelledForReceiptBinder(
  private val query: PosReceiptLineQueries.CountNotCancelledForReceiptQuery,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, query.receipt_id)
  }
}
