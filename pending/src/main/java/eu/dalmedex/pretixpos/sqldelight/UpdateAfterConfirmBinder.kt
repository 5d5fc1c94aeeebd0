/*
 * Binds the values for the post-confirmation update of one receipt line into a prepared statement,
 * placeholder by placeholder.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

import java.util.Date

internal class UpdateAfterConfirmBinder(
  private val cartId: String?,
  private val cartPositionId: Long?,
  private val cartExpires: Date?,
  private val seatName: String?,
  private val id: Long,
  private val queries: PosReceiptLineQueries
) : Function1<SqlPreparedStatement, Unit> {
  /**
   * Indexes 0 to 4 must follow the SQL's placeholder order, with id last. cartExpires is stored as
   * the string that cart_expiresAdapter produces, or as null.
   */
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(0, cartId)
    statement.bindLong(1, cartPositionId)
    statement.bindString(2, cartExpires?.let { queries.ReceiptLineAdapter.cart_expiresAdapter.encode(it) })
    statement.bindString(3, seatName)
    statement.bindLong(4, id)
  }
}
