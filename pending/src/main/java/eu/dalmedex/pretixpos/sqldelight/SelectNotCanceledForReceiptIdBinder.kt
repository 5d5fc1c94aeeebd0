/*
 * Binds receipt_id at index 0, the only parameter, taken from the not-canceled line query it
 * wraps.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SelectNotCanceledForReceiptIdBinder(
  private val query: PosReceiptLineQueries.SelectNotCanceledForReceiptIdQuery,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, query.receipt_id)
  }
}
