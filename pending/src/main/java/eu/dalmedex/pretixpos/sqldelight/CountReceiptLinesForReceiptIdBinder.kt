/*
 * Binds the receipt_id held by this receipt-line count query to index 0, the statement's sole
 * parameter.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class CountReceiptLinesForReceiptIdBinder(
  private val query: PosReceiptLineQueries.CountReceiptLinesForReceiptIdQuery,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, query.receipt_id)
  }
}
