/*
 * Binds the cart id, cart position id and cart expiry of a receipt line to a prepared statement,
 * with the row id at index 3.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement
import java.util.Date

internal class PosReceiptLineQueriesUpdateSubLineAfterConfirm1(
  private val cart_id: String?,
  private val cart_position_id: Long?,
  private val cart_expires: Date?,
  private val id: Long,
  private val queries: PosReceiptLineQueries,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(0, cart_id)
    statement.bindLong(1, cart_position_id)
    // A non-null expiry date is encoded by its adapter and bound as a string, while null binds
    // NULL.
    statement.bindString(2, cart_expires?.let { queries.ReceiptLineAdapter.cart_expiresAdapter.encode(it) })
    statement.bindLong(3, id)
  }
}
