/*
 * Binds a cart id, possibly null, to placeholder 0 and the row id to placeholder 1 of a prepared
 * statement.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class UpdateCartIdBinder(
  private val cartId: String?,
  private val id: Long
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(0, cartId)
    statement.bindLong(1, id)
  }
}
