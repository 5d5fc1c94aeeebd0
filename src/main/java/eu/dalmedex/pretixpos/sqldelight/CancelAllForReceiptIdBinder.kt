/*
 * Binds the nullable receipt value to parameter index 0 each time it is invoked.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class CancelAllForReceiptIdBinder(
  private val receipt: Long?,
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, receipt)
  }
}
