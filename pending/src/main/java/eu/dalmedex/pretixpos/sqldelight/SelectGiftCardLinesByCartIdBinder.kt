/*
 * Binds cart_id as a string at index 0 and receipt_id as a long at index 1, matching the order of
 * the placeholders.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SelectGiftCardLinesByCartIdBinder(
  private val query: PosReceiptLineQueries.SelectGiftCardLinesByCartIdQuery,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(0, query.cart_id)
    statement.bindLong(1, query.receipt_id)
  }
}
