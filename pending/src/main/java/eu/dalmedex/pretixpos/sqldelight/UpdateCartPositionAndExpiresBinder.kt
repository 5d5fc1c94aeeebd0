/*
 * Binds a cart position id, an encoded expiry and a row id into a prepared statement's three
 * placeholders.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

import java.util.Date

internal class UpdateCartPositionAndExpiresBinder(
  private val cartPositionId: Long?,
  private val cartExpires: Date?,
  private val id: Long,
  private val queries: PosReceiptLineQueries
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, cartPositionId)
    // Uses the same adapter that SelectUnansweredCursorMapper decodes column 12 with; a null date
    // binds null.
    statement.bindString(1, cartExpires?.let { queries.ReceiptLineAdapter.cart_expiresAdapter.encode(it) })
    statement.bindLong(2, id)
  }
}
