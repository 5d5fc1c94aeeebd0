/*
 * Binds the nullable order phone at index 0 and the row id at index 1 when invoked with a
 * statement.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class UpdateOrderPhoneBinder(
  private val orderPhone: String?,
  private val id: Long
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(0, orderPhone)
    statement.bindLong(1, id)
  }
}
