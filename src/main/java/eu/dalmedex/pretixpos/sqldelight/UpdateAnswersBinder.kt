/*
 * Binds an answers string, possibly null, to placeholder 0 and the row id to placeholder 1, in
 * that order.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class UpdateAnswersBinder(
  private val answers: String?,
  private val id: Long
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(0, answers)
    statement.bindLong(1, id)
  }
}
