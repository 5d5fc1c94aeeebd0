/*
 * Binds type at index 0 and the row id at index 1 of an SQLDelight prepared statement.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class PosReceiptLineQueriesUpdateType1(
  private val type: String?,
  private val id: Long,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(0, type)
    statement.bindLong(1, id)
  }
}
