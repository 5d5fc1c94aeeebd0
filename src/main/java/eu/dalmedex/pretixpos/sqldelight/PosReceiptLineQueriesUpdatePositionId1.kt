/*
 * Binds positionid at index 0 and the row id at index 1. A null positionid binds NULL.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class PosReceiptLineQueriesUpdatePositionId1(
  private val positionid: Long?,
  private val id: Long,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, positionid)
    statement.bindLong(1, id)
  }
}
