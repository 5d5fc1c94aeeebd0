/*
 * Binds the given id as a long at index 0, the single parameter of the cancel statement.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class CancelBinder(
  private val id: Long,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, id)
  }
}
