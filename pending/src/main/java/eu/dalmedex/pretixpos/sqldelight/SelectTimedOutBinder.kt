/*
 * Binds one string at index 0. When created is set, its value is encoded through the receipt-line
 * created adapter; otherwise null is bound. The queries field is used only to reach that adapter.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SelectTimedOutBinder(
  private val query: PosReceiptLineQueries.SelectTimedOutQuery,
  private val queries: PosReceiptLineQueries,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(0, query.created?.let { queries.ReceiptLineAdapter.createdAdapter.encode(it) })
  }
}
