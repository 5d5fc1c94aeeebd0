/*
 * Binds the closing_id of this cash-payment sum query to index 0, its sole statement parameter.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SelectCashPaymentsSumBinder(
  private val query: PosReceiptLineQueries.SelectCashPaymentsSumQuery,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, query.closing_id)
  }
}
