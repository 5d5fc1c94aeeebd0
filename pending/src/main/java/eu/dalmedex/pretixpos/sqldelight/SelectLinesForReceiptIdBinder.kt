/*
 * Binds the receipt_id of this line-selection query as a long at index 0, its only parameter.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SelectLinesForReceiptIdBinder(
  private val query: PosReceiptLineQueries.SelectLinesForReceiptIdQuery,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, query.receipt_id)
  }
}
