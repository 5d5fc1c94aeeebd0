/*
 * Binds the wrapped query's cosing_id field as a long at index 0, the statement's sole parameter.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SelectPaymentsSumBinder(
  private val query: PosReceiptLineQueries.SelectPaymentsSumQuery,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, query.cosing_id)
  }
}
